/*
 * Builds the LiveStudentRepositoryImpl over the LiveClassDatabase resolved from Koin, so the
 * repository shares the database singleton. The database is fetched first because the repository's
 * constructor needs it.
 */
package app.di5

import app.liveclass2.LiveStudentRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tech.velvivan.jalrivia.liveclass.data.services.local.LiveClassDatabase

object LiveClassDaoFactory : Function2<Scope, ParametersHolder, LiveStudentRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiveStudentRepositoryImpl {
        val liveClassDatabase = scope.get<LiveClassDatabase>()
        return LiveStudentRepositoryImpl(liveClassDatabase)
    }
}
