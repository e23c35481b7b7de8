/*
 * Pushes values from a lifecycle Observer into a GalnoTroActivity. A title string goes into
 * tv_title, and an Integer score goes into chip_score through a format string resource. For an
 * AnimalModel, the animal and symbol image URLs of each content entry go to the activity's
 * loadImage.
 */
package galnotro;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.classtask.model.AnimalContentModel;
import app.classtask.model.AnimalModel;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.course.dimension.animal.GalnoTroActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class GalnoTroObserver implements Observer {
	/**
	 * 0 handles the title, 1 the score and any other value the animal model; onChanged casts its
	 * argument to that branch's type, so a mismatched value throws ClassCastException.
	 */
	public final int kind;
	public final GalnoTroActivity activity;
	@Override
	public final void onChanged(Object obj) {
		// kind selects which observed value this instance handles: title, score or animal content
		switch (kind) {
			case 0:
				{
					GalnoTroActivity self = activity;
					String title = (String)obj;
					Intrinsics.checkNotNullParameter(self, "this$0");
					((AppCompatTextView) self.findViewById(R.id.tv_title)).setText(title);
				}
				break;
			case 1:
				{
					GalnoTroActivity self = activity;
					Integer score = (Integer)obj;
					Intrinsics.checkNotNullParameter(self, "this$0");
					((AppCompatTextView) self.findViewById(R.id.chip_score)).setText(self.getString(R.string.course_score_with_format, score));
				}
				break;
			default:
				{
					GalnoTroActivity self = activity;
					AnimalModel animalModel = (AnimalModel)obj;
					Intrinsics.checkNotNullParameter(self, "this$0");
					// Two loads per content entry, the animal image first; an empty list loads
					// nothing.
					for (AnimalContentModel animalContentModel : animalModel.getContent()) {
						self.loadImage(animalContentModel.getAnimalUrl());
						self.loadImage(animalContentModel.getSymbolUrl());
					}
				}
		}
	}
	public GalnoTroObserver(GalnoTroActivity animalmemoryactivity, int i) {
		this.kind = i;
		this.activity = animalmemoryactivity;
	}
}
