/*
 * Declares file operations on java.io.File paths, opening okio sources and sinks for reading,
 * overwriting or appending, with a shared default implementation.
 */
package app.file

import okio.Sink as FileSink
import okio.Source as FileSource

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

interface FileStore {
    fun exists(path: File): Boolean

    fun prepareDir(dir: File)

    fun move(from: File, to: File)

    @Throws(IOException::class)
    fun delete(path: File)

    @Throws(FileNotFoundException::class)
    fun openInput(path: File): FileSource

    @Throws(FileNotFoundException::class)
    fun openOutput(path: File): FileSink

    @Throws(FileNotFoundException::class)
    fun openAppending(path: File): FileSink

    fun sizeOf(path: File): Long

    companion object {
        /**
         * Exposed to Java as a static field on the interface, so every caller shares this one
         * instance.
         */
        @JvmField
        val default: FileStore = DefaultFileStore()
    }
}
