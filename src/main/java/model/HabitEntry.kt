package model

/** One relapse: time in ms, cantidad the hours or money spent at it. */
data class HabitEntry(val id: String?, val comment: String?, val time: Long, val cantidad: String)
