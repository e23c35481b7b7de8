package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.request.RequestFactory
import app.course.api.CoursewareApiService

object CoursewareCacheRetrofitDefinition : Function2<Scope, ParametersHolder, CoursewareApiService> {

    override fun invoke(p1: Scope, p2: ParametersHolder): CoursewareApiService {
        // The lookup is qualified by "courseware_cache_retrofit" and receives p2. Renaming that
        // string changes which Retrofit instance CoursewareApiService is created from.
        return (p1.get(
            retrofit2.Retrofit::class,
            RequestFactory.create(p1, "\$this\$single", p2, "it", "courseware_cache_retrofit"),
            null
        ) as retrofit2.Retrofit).create(CoursewareApiService::class.java)
    }
}
