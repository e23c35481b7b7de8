package account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.componentbase.domain.model.User

/**
 * Saved accounts of the login screen, one user name per row. Tapping a row hands its user to the
 * listener, which fills the login form with it.
 */
class AccountAdapter(
    private val context: Context,
    @JvmField var accounts: List<User>,
    private val selectListener: AccountSelectListener
) : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {

    interface AccountSelectListener {
        fun fillAccount(user: User)
    }

    class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = accounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder =
        AccountViewHolder(
            LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val user = accounts[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = user.username
        holder.itemView.setOnClickListener { selectListener.fillAccount(user) }
    }
}
