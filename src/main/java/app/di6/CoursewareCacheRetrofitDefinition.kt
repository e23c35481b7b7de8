package app.di6

import yd.a
import app.request.RequestFactory
import app.course.api.CoursewareApiService

object CoursewareCacheRetrofitDefinition : Function2<yd.a_2, vd.a_2, CoursewareApiService> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): CoursewareApiService {
        var ctx = p1
        // The lookup is qualified by "courseware_cache_retrofit" and receives p2. Renaming that
        // string changes which Retrofit instance CoursewareApiService is created from.
        return (ctx.a(
            retrofit2.Retrofit::class,
            RequestFactory.create(ctx, "\$this\$single", p2, "it", "courseware_cache_retrofit"),
            null
        ) as retrofit2.Retrofit).create(CoursewareApiService::class.java) as CoursewareApiService
    }
}
