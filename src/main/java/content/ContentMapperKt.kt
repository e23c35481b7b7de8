/*
 * Maps poem and word course records into models for a character grid. Each mapper copies the
 * content entries and builds a flat list of one-character strings. It picks GridSize.BIGGER only
 * when that list is longer than GridSize.NORMAL.size. It then passes the list through padToSize,
 * so the grid copy holds at least gridSize.size entries. Poem characters are filtered through
 * chineseCharPattern, while word characters only lose their spaces.
 */
package content

import app.classtask.model.PoemContentModel
import app.classtask.model.PoemModel
import app.classtask.model.WordContentModel
import app.classtask.model.WordModel
import tech.velvivan.jalrivia.course.data.model.PoemInfo
import tech.velvivan.jalrivia.course.data.model.WordInfo
import tech.velvivan.jalrivia.course.domain.model.GridSize
import java.util.regex.Pattern

fun fromPoemInfo(poemInfo: PoemInfo,resourceId: Long,isFavorite:Boolean): PoemModel {
    val poemContentModels = poemInfo.poemContentInfoList.map {
        PoemContentModel(
            character = it.character,
            spelling = it.spelling,
        )
    }
    val characters = poemContentModels.flatMap { it.character.split(" ") }.filter { chineseCharPattern.matcher(it).matches() }
    // The comparison is strict, so a list exactly as long as GridSize.NORMAL.size still uses
    // NORMAL.
    val gridSize = if (characters.size > GridSize.NORMAL.size) GridSize.BIGGER else GridSize.NORMAL
    return PoemModel(
        resourceId = resourceId,
        title = poemInfo.title,
        author = poemInfo.author,
        backgroundUrl = poemInfo.bgUrl,
        audioUrl = poemInfo.audioUrl,
        poemContentModelList = poemContentModels,
        favourite = isFavorite,

        gridSize = gridSize,
        originCharacters = characters,
        shuffleCharacters = padToSize(characters, gridSize),
    )
}

val chineseCharPattern: Pattern = Pattern.compile("[\u4e00-\u9fa5]")

fun fromWordInfo(wordInfo: WordInfo, resourceId: Long, isFavorite:Boolean):WordModel{
    val wordContentModels = wordInfo.contentInfoList.map {
        WordContentModel(
            word = it.word,
            photoUrl = it.photoUrl,
            audioUrl = it.audioUrl
        )
    }

    val wordPositionList = mutableListOf<Int>()
    val characterList = mutableListOf<List<Char>>()
    var totalCount = 0
    for (index in wordContentModels.indices) {
        // Only spaces are removed, so unlike poems every other character, punctuation included,
        // lands in the grid.
        val chars = wordContentModels[index].word.replace(" ", "")
        // The running total is the index in the flattened list of each word's last character. For
        // the words "ab" and "cde", the first adds 2-1=1 and the second adds 3, giving the list
        // [1, 4]. These are indices 1 and 4 of the flattened list a,b,c,d,e.
        totalCount += if (index == 0) {
            chars.length - 1
        } else {
            chars.length
        }
        wordPositionList += totalCount
        characterList += chars.toList()
    }
    val flatMap = characterList.flatMap { it }
    val characters = flatMap.map { it.toString() }
    val gridSize = if (characters.size > GridSize.NORMAL.size) GridSize.BIGGER else GridSize.NORMAL
    return WordModel(
        resourceId = resourceId,
        backgroundUrl = wordInfo.backgroundUrl,
        contentModelList = wordContentModels,
        favourite = isFavorite,

        gridSize = gridSize,
        indexList = wordPositionList,
        originCharacters = characters,
        shuffleCharacters = padToSize(characters, gridSize),
    )
}

/**
 * Returns a new list and leaves the input untouched. Shorter lists are padded with empty strings,
 * and longer ones are returned whole, never cut. For example, 5 characters and a size of 9 gain
 * four "" entries.
 */
fun padToSize(characters: List<String>, gridSize: GridSize): List<String> {
    val list = characters.toMutableList()
    if (characters.size < gridSize.size) {
        for (i in 0 until gridSize.size - characters.size) {
            list.add("")
        }
    }
    return list.toList()
}
