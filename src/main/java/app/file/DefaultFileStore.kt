/*
 * Carries out the FileStore operations on the local file system, turning java.io false returns
 * into IOException and opening okio sources and sinks on files.
 */
package app.file

import okio.Sink
import okio.Source
import okio.appendingSink
import okio.sink
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/** FileStore backed by java.io.File and okio streams. */
class DefaultFileStore : FileStore {
    override fun exists(path: File): Boolean = path.exists()

    /** Empties the directory, deleting its files and subdirectories recursively. */
    override fun prepareDir(dir: File) {
        // listFiles gives null for a path that is not a directory or cannot be read, and the
        // directory itself is kept.
        val files = dir.listFiles() ?: throw IOException("not a readable directory: $dir")
        for (file in files) {
            // Subdirectories are emptied first because File.delete fails on a directory that is
            // not empty.
            if (file.isDirectory) prepareDir(file)
            if (!file.delete()) throw IOException("failed to delete $file")
        }
    }

    override fun move(from: File, to: File) {
        // The target is removed first because renameTo may fail onto an existing file.
        delete(to)
        if (!from.renameTo(to)) throw IOException("failed to rename $from to $to")
    }

    override fun delete(path: File) {
        // Only a path that still exists counts as a failure, so deleting a missing file succeeds.
        if (!path.delete() && path.exists()) throw IOException("failed to delete $path")
    }

    override fun openInput(path: File): Source = path.source()

    override fun openOutput(path: File): Sink = try {
        path.sink()
    } catch (_: FileNotFoundException) {
        // The parent directory may be missing: create it and try once more.
        path.parentFile.mkdirs()
        path.sink()
    }

    override fun openAppending(path: File): Sink = try {
        path.appendingSink()
    } catch (_: FileNotFoundException) {
        path.parentFile.mkdirs()
        path.appendingSink()
    }

    override fun sizeOf(path: File): Long = path.length()
}
