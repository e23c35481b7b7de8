/*
 * Supplies onboarding pages to a ViewPager, one per OnboardingPage constant in declaration order,
 * so adding a constant adds a page and also moves the threshold in OnboardingPageChangeListener.
 * instantiateItem inflates and fills a page, attaches it to the container and returns the view
 * itself as the page key. isViewFromObject matches on that view, and destroyItem removes it.
 */
package app.focus.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import tech.velvivan.jalrivia.teacher.R

class OnboardingPagerAdapter(context: Context) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)

    enum class OnboardingPage(
        @DrawableRes val img: Int,
        @StringRes val title: Int,
        @StringRes val description: Int
    ) {
        FIRST(
            R.drawable.img_onboarding_guide_pages1,
            R.string.onboarding_page_one_title,
            R.string.onboarding_page_one_description
        ),
        SECOND(
            R.drawable.img_onboarding_guide_pages2,
            R.string.onboarding_page_two_title,
            R.string.onboarding_page_two_description
        ),
        THIRD(
            R.drawable.img_onboarding_guide_pages3,
            R.string.onboarding_page_three_title,
            R.string.onboarding_page_three_description
        ),
        Four(
            R.drawable.img_onboarding_guide_pages4,
            R.string.onboarding_page_four_title,
            R.string.onboarding_page_four_description
        )
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = OnboardingPage.values().size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The position maps straight to the enum ordinal, so position 0 is FIRST and position 3 is
        // Four.
        val page = OnboardingPage.values()[position]
        // The view is inflated without being attached because it is added explicitly below, which
        // instantiateItem has to do.
        val view = inflater.inflate(R.layout.layout_onboarding_page, container, false)
        view.findViewById<AppCompatImageView>(R.id.img_onboarding_page)
            .setImageResource(page.img)
        view.findViewById<AppCompatTextView>(R.id.text_onboarding_title)
            .text = view.context.getString(page.title)
        view.findViewById<AppCompatTextView>(R.id.text_onboarding_description)
            .text = view.context.getString(page.description)
        container.addView(view)
        return view
    }

    /**
     * The key that instantiateItem returns is the view, so plain equality identifies the page.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
