/*
 * Supplies the LiveClassDatabase as a Room in-memory database, reusing LiveClassDatabase.instance
 * when it is set and otherwise building a new database and storing it there. The second check
 * inside the lock stops two threads that both saw null from each building a database. Because the
 * database lives in memory, its contents are lost when the process ends.
 */
package app.di5

import android.content.Context
import androidx.room.Room
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tech.velvivan.jalrivia.liveclass.data.services.local.LiveClassDatabase

object LiveClassDatabaseFactory : Function2<Scope, ParametersHolder, LiveClassDatabase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiveClassDatabase {
        val context = scope.get<Context>()
        // Double-checked creation of the shared in-memory database, locked on the companion
        return LiveClassDatabase.instance ?: synchronized(LiveClassDatabase) {
            LiveClassDatabase.instance
                ?: Room.inMemoryDatabaseBuilder(context, LiveClassDatabase::class.java).build()
                    .also { LiveClassDatabase.instance = it }
        }
    }
}
