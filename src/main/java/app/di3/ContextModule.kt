package app.di3

import android.app.Application
import android.content.Context
import qd.a_5
import qd.b
import qd.c
import qd.f
import sd.a
import ud.a
import ud.b

//注册全局Context, 并同时绑定为Application
class ContextModule(private val context: Context) : (ud.a_2) -> Unit {
    override fun invoke(module: ud.a_2) {
        val rootNode = xd.a_2.f
        // The lambda ignores its arguments and always returns the captured context.
        val definition = qd.a_2(
            rootNode,
            Context::class,
            null,
            {
                context
            },
            qd.c_2.Singleton,
            emptyList()
        )
        val factory = hd.a_2.a(definition, module, jc.p0_2.m(definition.b, null, rootNode), false)
        if (module.a) {
            module.b.add(factory)
        }
        factory.a.f += Application::class
        val bound = factory.a
        // Registers Application under its own key, pointing at the same factory, so both types
        // resolve to the one captured context.
        module.b(jc.p0_2.m(Application::class, bound.c, bound.a_5), factory, true)
    }
}
