/*
 * Koin definition that constructs TrainingContentViewModel with the ReportRepository from the
 * scope, sharing it with every report view model except the focus one.
 */
package app.di

import jalrivia.report.domain.ReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.viewmodel.TrainingContentViewModel

object TrainingContentViewModelDefinition : Function2<Scope, ParametersHolder, TrainingContentViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): TrainingContentViewModel =
        TrainingContentViewModel(scope.get<ReportRepository>())
}
