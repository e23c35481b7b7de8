package app.di6

import app.request.RequestFactory
import app.course.api.CoursewareApiService

object CoursewareCacheRetrofitDefinition : Function2<yd.a_2, vd.a_2, CoursewareApiService> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): CoursewareApiService {
        var ctx = p1
        // The lookup is qualified by "courseware_cache_retrofit" and receives p2. Renaming that
        // string changes which ge.z_2 instance CoursewareApiService is created from.
        return (ctx.a(
            ge.z_2::class,
            RequestFactory.create(ctx, "\$this\$single", p2, "it", "courseware_cache_retrofit"),
            null
        ) as ge.z_2).b(CoursewareApiService::class.java) as CoursewareApiService
    }
}
