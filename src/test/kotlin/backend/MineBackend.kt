package backend

/** What the backend stand-in's mine area holds now, for the tests to check. */
object MineBackend {
    /** The addresses of the files uploaded to [position] (feedback, logs, ...), oldest first. */
    fun uploads(position: String): List<String> = MineArea.latest.uploads().filter { it.position == position }.map { it.url }
}
