/*
 * Holds the state for a grid game in which a few straight lines of one shape-and-colour pair are
 * hidden among random decoys. On creation it downloads the board settings in the background and
 * then overwrites the grid size, line length and target line count. generateBoard reads those
 * fields, so a board built before the download finishes uses the defaults. generateBoard places
 * lines at random cells and keeps a one-cell gap around each one through occupiedCells. It then
 * adds extra matching cells, depending on difficulty, fills the rest with decoys and publishes the
 * board through boardUpdates.
 */
package course.line.viewmodel

import tech.velvivan.jalrivia.course.dimension.line.ui.FensaZoUpdate
import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import ug.CourseRepository
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.fensazo.GameElementInfo
import app.fensazo.GamePass
import app.request.RequestException
import app.subject.PublishSubject2
import coroutine.DimenUtils
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.course.data.model.FensaZoInfo
import tech.velvivan.jalrivia.course.dimension.line.ui.LineColor
import tech.velvivan.jalrivia.course.dimension.line.ui.LineDifficulty
import tech.velvivan.jalrivia.course.dimension.line.ui.LineShape
import tech.velvivan.jalrivia.course.dimension.line.ui.LineTransform
import java.net.SocketTimeoutException

class FensaZoViewModel constructor(val repository: CourseRepository) :
    ViewModel() {
    /**
     * EASY allows only horizontal and vertical lines; any other value allows all four directions.
     * MIDDLE and HARD also add up to 5 or 10 extra matching cells.
     */
    var difficulty = LineDifficulty.EASY

    private var placedCount = 0
    var selectedCount = 0
    var rowCount = 8
    var columnCount = 12
    var lineLength = 4
    /**
     * Computed once from the initial rowCount (8 / 2 = 4). Later changes to rowCount do not update
     * it; only the download does.
     */
    var targetCount = rowCount / 2
    /**
     * Cells of placed lines plus their eight neighbours; a new line is accepted only if none of
     * its cells are in this set. Points hold the row in x and the column in y.
     */
    private val occupiedCells = mutableSetOf<Point>()
    private val shapes = LineShape.values()
    private val colors = LineColor.values()
    val directionChoices = arrayOf(LineTransform.HORIZONTAL, LineTransform.VERTICAL)
    private val directions = LineTransform.values()
    internal val boardUpdates = PublishSubject2<GamePass>()
    val progress: MutableLiveData<Int> = MutableLiveData(0)

    /** Screen-level steps of the game: interstitial, a new board, or all boards completed. */
    val updates = MutableLiveData<FensaZoUpdate>()

    init {
        viewModelScope.launch {
            try {
                // These steps suspend in order, and the fields are written only after the whole
                // JSON has parsed. A failure anywhere leaves all four defaults in place.
                val docUrl = repository.getDocUrl()
                val list = repository.downloadCourseware(docUrl)
                val info: FensaZoInfo = JsonReader(list.byteStream().reader()).use {
                    Gson().fromJson(it, FensaZoInfo::class.java)
                }
                rowCount = info.row
                columnCount = info.column
                lineLength = info.elementCount
                targetCount = info.correctCount

            } catch (e: Exception) {
                // An exception of any other type matches no branch and is dropped without a
                // message.
                when (e) {
                    is NetworkException -> {
                        AvatarEvents.messages.emit("网络连接断开，请检查网络")
                    }
                    is SocketTimeoutException -> {
                        AvatarEvents.messages.emit("网络连接超时，请检查网络后重试")
                    }
                    is EmptyApiException -> {
                        AvatarEvents.trigger()
                    }
                    is ApiException -> {
                        AvatarEvents.messages.emit(e.description)
                    }
                    is RequestException -> {
                        DimenUtils.showError(e)
                    }
                }
            }
        }
    }

    /**
     * Each call starts from a zero count and an empty occupiedCells, so nothing carries over from
     * the previous board. It uses difficulty and the size fields as they are at call time.
     */
    fun generateBoard() {
        placedCount = 0

        occupiedCells.clear()

        val boardColor = colors.random()
        val boardShape = shapes.random()
        val rowIndices = 0 until rowCount
        val columnIndices = 0 until columnCount
        // 1 marks a cell that gets the board shape and colour; cells left at 0 become decoys
        // later.
        val tempBoard = Array(rowCount) { Array(columnCount) { 0 } }
        var round = 0
        // Caps the attempts, for example 8 × 12 = 96. The post-increment counts every attempt,
        // including those skipped for an occupied start, so a crowded board may get fewer than
        // targetCount lines.
        val maxRound = rowCount * columnCount
        while (placedCount < targetCount && (round++) < maxRound) {
            val row = rowIndices.random()
            val column = columnIndices.random()
            val currentCell = Point(row, column)
            if (occupiedCells.contains(currentCell)) {
                continue
            }
            val cells = when (difficulty) {
                LineDifficulty.EASY -> {
                    directionChoices.random()
                }
                else -> {
                    directions.random()
                }
            }.let { direction ->
                when (direction) {
                    LineTransform.HORIZONTAL -> {
                        val cells = mutableSetOf<Point>()
                        cells.add(currentCell)
                        var round = 1
                        // Grows outward from the start, one cell left and then one right at each
                        // distance, until there are lineLength cells. Start column 5 with length 4
                        // adds 4 and 6, then 3, giving 3..6; at column 0 it adds 1, 2 and 3. The
                        // loop ends only if lineLength is at most columnCount.
                        while (cells.size < lineLength) {
                            if (cells.size < lineLength) {
                                if (currentCell.y - round >= 0) {
                                    cells.add(Point(currentCell.x, currentCell.y - round))
                                }
                            }
                            if (cells.size < lineLength) {
                                if (currentCell.y + round < columnCount) {
                                    cells.add(Point(currentCell.x, currentCell.y + round))
                                }
                            }
                            ++round
                        }
                        cells
                    }
                    LineTransform.VERTICAL -> {
                        val cells = mutableSetOf<Point>()
                        cells.add(currentCell)
                        var round = 1
                        // Same outward growth along the row index; it needs lineLength to be at
                        // most rowCount to end.
                        while (cells.size < lineLength) {
                            if (cells.size < lineLength) {
                                if (currentCell.x - round >= 0) {
                                    cells.add(Point(currentCell.x - round, currentCell.y))
                                }
                            }
                            if (cells.size < lineLength) {
                                if (currentCell.x + round < rowCount) {
                                    cells.add(Point(currentCell.x + round, currentCell.y))
                                }
                            }
                            ++round
                        }
                        cells
                    }
                    // Alternates one row up and one column right with one row down and one column
                    // left.
                    LineTransform.LEFT_ROTATE -> {
                        val cells = mutableSetOf<Point>()
                        cells.add(currentCell)
                        var round = 1
                        // Diagonals are capped by the smaller grid side. Near a corner the set can
                        // stay shorter than lineLength, and the attempt is then rejected below.
                        while (cells.size < lineLength && round < minOf(
                                rowCount,
                                columnCount
                            )
                        ) {
                            if (cells.size < lineLength) {
                                if (currentCell.x - round >= 0 && currentCell.y + round < columnCount) {
                                    cells.add(Point(currentCell.x - round, currentCell.y + round))
                                }
                            }
                            if (cells.size < lineLength) {
                                if (currentCell.x + round < rowCount && currentCell.y - round >= 0) {
                                    cells.add(Point(currentCell.x + round, currentCell.y - round))
                                }
                            }
                            ++round
                        }
                        cells
                    }
                    // Follows the diagonal along which row and column rise together.
                    LineTransform.RIGHT_ROTATE -> {
                        val cells = mutableSetOf<Point>()
                        cells.add(currentCell)
                        var round = 1
                        while (cells.size < lineLength && round < minOf(
                                rowCount,
                                columnCount
                            )
                        ) {
                            if (cells.size < lineLength) {
                                if (currentCell.x - round >= 0 && currentCell.y - round >= 0) {
                                    cells.add(Point(currentCell.x - round, currentCell.y - round))
                                }
                            }
                            if (cells.size < lineLength) {
                                if (currentCell.x + round < rowCount && currentCell.y + round < columnCount) {
                                    cells.add(Point(currentCell.x + round, currentCell.y + round))
                                }
                            }
                            ++round
                        }
                        cells
                    }
                }
            }

            val candidates = mutableListOf<Point>()
            for (cell in cells) {
                if (!occupiedCells.contains(cell)) {
                    candidates.add(cell)
                }
            }

            // A line counts only when all lineLength cells are free. A short diagonal or any
            // occupied cell rejects the whole attempt, and nothing is recorded.
            if (candidates.size == lineLength) {
                // Mark the line and all its neighbours as occupied so lines never touch
                for (cell in candidates) {
                    tempBoard[cell.x][cell.y] = 1
                    occupiedCells.add(cell)
                    if (cell.x - 1 >= 0) {
                        occupiedCells.add(Point(cell.x - 1, cell.y))
                    }
                    if (cell.x + 1 < rowCount) {
                        occupiedCells.add(Point(cell.x + 1, cell.y))
                    }
                    if (cell.y - 1 >= 0) {
                        occupiedCells.add(Point(cell.x, cell.y - 1))
                    }
                    if (cell.y + 1 < columnCount) {
                        occupiedCells.add(Point(cell.x, cell.y + 1))
                    }
                    if (cell.x + 1 < rowCount && cell.y + 1 < columnCount) {
                        occupiedCells.add(Point(cell.x + 1, cell.y + 1))
                    }
                    if (cell.x - 1 >= 0 && cell.y - 1 >= 0) {
                        occupiedCells.add(Point(cell.x - 1, cell.y - 1))
                    }
                    if (cell.x - 1 >= 0 && cell.y + 1 < columnCount) {
                        occupiedCells.add(Point(cell.x - 1, cell.y + 1))
                    }
                    if (cell.x + 1 < rowCount && cell.y - 1 >= 0) {
                        occupiedCells.add(Point(cell.x + 1, cell.y - 1))
                    }
                }
                // The published correctCount is this number, not targetCount.
                placedCount++
            }
        }

        // Harder levels scatter extra matching cells outside the placed lines
        val noiseCount = when (difficulty) {
            LineDifficulty.MIDDLE -> 5
            LineDifficulty.HARD -> 10
            else -> 0
        }
        // Each try is one random cell; occupied picks are skipped and repeats are not tracked, so
        // HARD yields at most 10 extra cells. Line neighbours are occupied, so extra cells never
        // touch a line.
        repeat(noiseCount) {
            val cell = Point(rowIndices.random(), columnIndices.random())
            if (!occupiedCells.contains(cell)) {
                tempBoard[cell.x][cell.y] = 1
            }
        }

        // Every colour except the board colour. This needs at least two LineColor values, since
        // random() on an empty list throws.
        val diffColors = mutableListOf<LineColor>()
        for (color in colors) {
            if (color != boardColor) {
                diffColors.add(color)
            }
        }
        val board = Array(rowCount) { row ->
            Array(columnCount) { column ->
                if (tempBoard[row][column] == 1) {
                    // Marked cells, whether from lines or from extra picks, are all flagged
                    // correct.
                    GameElementInfo(
                        drawableRes = boardShape.drawableRes,
                        tintColor = boardColor.color,
                        isCorrect = true
                    )
                } else {
                    val shape = shapes.random()
                    // A decoy that draws the board shape always gets another colour. The only
                    // cells matching both shape and colour are therefore the marked ones.
                    if (shape == boardShape) {
                        GameElementInfo(
                            drawableRes = shape.drawableRes,
                            tintColor = diffColors.random().color
                        )
                    } else {
                        GameElementInfo(
                            drawableRes = shape.drawableRes,
                            tintColor = colors.random().color
                        )
                    }
                }
            }
        }
        // Carries the number of lines actually placed; config is indexed [row][column].
        boardUpdates.emit(
            GamePass(
                row = rowCount,
                column = columnCount,
                elementCount = lineLength,
                correctCount = placedCount,
                correctShape = boardShape,
                correctColor = boardColor,
                config = board
            )
        )
    }
}
