/*
 * Observes training data for a pre-training fragment. For kind 0, the update is a list of
 * OuterTrainingModel. Entries with a null or blank group name are dropped, and the rest are
 * grouped by grouping value in first-seen order. The groups are turned into pairs and shown
 * through a GroupSectionAdapter in the fragment's sub-tab layout. For any other kind, the update
 * is one InnerTrainingModel, and DimensionProgressActivity is started with it.
 */
package app.training;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import ktx.BundleUtils;
import tech.velvivan.base.ui.widget.DataTabLayout;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel;
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel;
import tech.velvivan.jalrivia.training.ui.activity.DimensionProgressActivity;
import text.regex.HeadbandSnUtil;
import training.ui.adapter.GroupSectionAdapter;
import kotlin.Pair;

public final class TrainingListObserver implements Observer {
  public final DimensionPreTrainingFragment owner;
  /**
   * 0 routes list updates to tab building, and every other value treats the update as a chosen
   * training to open.
   */
  public final int kind;

  @Override
  public final void onChanged(Object value) {
    switch (kind) {
      case 0: {
        DimensionPreTrainingFragment owner = this.owner;
        List<OuterTrainingModel> groups = (List<OuterTrainingModel>) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        Intrinsics.checkNotNullExpressionValue(groups, "it");
        List<OuterTrainingModel> filtered = new ArrayList<>();
        for (Object element : groups) {
          Object model = element;
          Object groupName = ((OuterTrainingModel) model).getGroupName();
          // A null group name counts as empty without calling isBlank, so such models are always
          // dropped.
          Boolean isEmpty =
            groupName == null ? true : HeadbandSnUtil.isBlank((String) groupName);
          if (!isEmpty) filtered.add((OuterTrainingModel) element);
        }

        // LinkedHashMap keeps keys in first-seen order. For example, groupings 2, 1, 2 give key 2
        // holding two models, followed by key 1.
        Map<Integer, List<OuterTrainingModel>> map = new LinkedHashMap<>();
        for (Object element : filtered) {
          OuterTrainingModel model = (OuterTrainingModel) element;
          Object grouping = model.getGrouping();
          // A null grouping is filed under key 0, together with any model whose grouping really is
          // 0.
          int key = grouping == null ? 0 : (Integer) grouping;
          Object list = map.get(key);
          if (list == null) {
            list = new ArrayList<OuterTrainingModel>();
            map.put(key, (List<OuterTrainingModel>) list);
          }
          ((List<OuterTrainingModel>) list).add(model);
        }
        List<Pair<Integer, List<OuterTrainingModel>>> list = MapsKt.toList(map);
        GroupSectionAdapter adapter = new GroupSectionAdapter(list, new PreTrainingListBinder(owner));
        View view = owner.getView();
        ((DataTabLayout) (view == null ? null
          : view.findViewById(R.id.sub_data_tab_pre_training))).setAdapter(adapter);
        break;
      }

      default: {
        Fragment fragment = owner;
        InnerTrainingModel training = (InnerTrainingModel) value;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // The model travels as the intent's only extra, under "extra_training_info".
        Pair[] pairs = {new Pair("extra_training_info", training)};
        Context context;
        Intent intent = new Intent(context = fragment.requireContext(), DimensionProgressActivity.class);
        intent.putExtras(BundleUtils.bundleOf(Arrays.copyOf(pairs, pairs.length)));
        context.startActivity(intent);
        break;
      }
    }
  }

  public TrainingListObserver(DimensionPreTrainingFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }
}
