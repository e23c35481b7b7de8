/*
 * Koin definition that builds AnalyticsService with its no-argument constructor and pulls nothing
 * from the scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.analytics.AnalyticsService

object AnalyticsServiceDefinition : Function2<Scope, ParametersHolder, AnalyticsService> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): AnalyticsService = AnalyticsService()
}
