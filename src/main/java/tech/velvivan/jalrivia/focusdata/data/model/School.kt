/*
 * A school record where id, name, province and city are required and every other field may be
 * null.
 */
package tech.velvivan.jalrivia.focusdata.data.model

data class School(
    val id: Long,
    val name: String,
    val province: String,
    val provinceName: String?,
    val city: String,
    val cityName: String?,
    val area: String?,
    val areaName: String?,
    val town: String?,
    val contact: String?,
    val contactPhone: String?
)
