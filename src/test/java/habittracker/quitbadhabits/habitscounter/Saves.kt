/*
 * Builds stored habit strings in the form that MenuFragment.updateCounters writes: comma-joined
 * habit objects whose relapses sit in one string, with each double quote written as (3p). save
 * writes them with commit, so they are stored before the test reads them.
 */
package habittracker.quitbadhabits.habitscounter

import android.content.Context

const val DAY = 86_400_000L

/** One habit in the stored "saves" format; each relapse is a (time, cantidad) pair. */
fun savedHabit(id: String, title: String, hours: String, cost: String, start: Long, vararg relapses: Pair<Long, String>): String {
    // Relapse ids are the habit id plus the index, such as 1-0 and 1-1, and their comments are
    // empty.
    val recs = relapses.mapIndexed { i, (time, amount) ->
        "{(3p)id(3p):(3p)$id-$i(3p),(3p)comment(3p):(3p)(3p),(3p)time(3p):$time,(3p)cantidad(3p):(3p)$amount(3p)}"
    }.joinToString(",")
    return """{"id":"$id","title":"$title","gastoTiempo":"$hours","gastoDinero":"$cost","recaidas":"$recs",""" +
        """"startTime":$start,"currency":"EUR","img":"${title.lowercase()}","color":"blue"}"""
}

fun save(context: Context, vararg habits: String) {
    context.getSharedPreferences("PREFERENCE_NAME", 0).edit().putString("saves", habits.joinToString(",")).commit()
}
