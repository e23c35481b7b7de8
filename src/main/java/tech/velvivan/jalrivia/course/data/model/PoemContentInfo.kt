/*
 * Pairs a character string with its spelling string as one value.
 */
package tech.velvivan.jalrivia.course.data.model

data class PoemContentInfo(val character:String,val spelling:String)
