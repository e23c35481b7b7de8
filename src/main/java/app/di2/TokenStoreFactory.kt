package app.di2

import yd.a
import android.content.Context
import app.account.AccountStore

object TokenStoreFactory : Function2<yd.a_2, vd.a_2, AccountStore> {
    override fun invoke(`$this$single`: yd.a_2, it: vd.a_2): AccountStore {
        // Produces the AccountStore singleton; its only input is the Context looked up here.
        return AccountStore(`$this$single`.a(Context::class, null, null))
    }
}
