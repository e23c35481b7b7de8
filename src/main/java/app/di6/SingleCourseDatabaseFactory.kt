/*
 * Returns the process-wide Room CourseDatabase kept in CourseDatabase.instance, building and
 * caching it on the first call under a lock so that concurrent callers share one instance.
 */
package app.di6

import android.content.Context
import androidx.room.Room
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import tech.velvivan.jalrivia.course.data.service.local.CourseDatabase

object SingleCourseDatabaseFactory : (Scope, DefinitionParameters) -> CourseDatabase {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): CourseDatabase {
        val context: Context = scope.get()
        // Double-checked creation of the shared database instance
        return CourseDatabase.instance ?: synchronized(CourseDatabase) {
            // Checked again inside the lock because another thread may have built the database
            // while this one waited.
            CourseDatabase.instance ?: run {
                val builder = Room.databaseBuilder(context, CourseDatabase::class.java, "focus_course_course.db")
                // Registering the 1-to-2 migration lets Room upgrade an existing version-1 file
                // instead of failing to open it.
                builder.addMigrations(CourseDatabase.MIGRATION_1_2)
                builder.build().also { CourseDatabase.instance = it }
            }
        }
    }
}
