package jalrivia.promote.util

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import java.io.File
import java.io.InputStream

/*
 * Call forms of the PromoteUtilsKt extensions taking the receiver as the first argument.
 */

internal fun glideWithContext(context: Context) = context.glideWithContext()

internal fun glideWithView(view: View) = view.glideWithView()

internal fun glideWithFragment(fragment: Fragment) = fragment.glideWithFragment()

internal fun formatJigsawTime(seconds: Int): String = seconds.formatJigsawTime()

internal fun formatGameTime(seconds: Int): String = seconds.formatGameTime()

internal fun writeStreamToFile(file: File, stream: InputStream) = file.writeStreamToFile(stream)
