/*
 * One observer type reacts to four kinds of value that a StudentListFragment observes, and its
 * kind field picks the reaction. A loading flag shows or dismisses the fragment's loading dialog.
 * A class model shows or hides the class title. A group list rebuilds the student list, either as
 * a grouped adapter or as a flat list through setupStudentList. Any other kind treats the value as
 * a deletion result and may show a toast. The class and group branches look up each view by id
 * from the fragment's current root view on every access and never keep a reference to it.
 */
package app.classmanagement.observers;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.base.BaseFragment;
import app.classmanagement.GroupStudentAdapter;
import app.model.GroupModel;
import app.ui.ContextUtilsKt;
import coroutine.DimenUtils;
import divider.DividerItemDecoration;

import tech.velvivan.componentbase.domain.model.ClassModel;
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class StudentListObserver implements Observer {
   // Selects which of the fragment's observed values this instance handles.
   public final int kind;
   /**
    * Every branch goes through this fragment: for dialogs, views, context and string resources. It
    * is also handed to each of the group adapter's action objects.
    */
   public final StudentListFragment fragment;

   @Override
   public final void onChanged(Object obj) {
      // The incoming value is cast to what the kind expects: 0 takes a Boolean, 1 a ClassModel, 2
      // a List of GroupModel, and any other kind a Boolean.
      switch (kind) {
         case 0: {
            BaseFragment owner = this.fragment;
            Boolean it = (Boolean)obj;
            // The Boolean is unboxed here, so a null value throws NullPointerException instead of
            // choosing a branch.
            if (it) {
               owner.showLoadingDialog();
            } else {
               owner.dismissLoadingDialog();
            }

            return;
         }
         case 1: {
            StudentListFragment owner = this.fragment;
            ClassModel model = (ClassModel)obj;
            String gradeName;
            // A null model counts the same as a missing grade name and falls through to the hiding
            // branch below.
            if (model == null) {
               gradeName = null;
            } else {
               gradeName = model.getGradeName();
            }

            // Both names must be non-null and non-empty. For example, grade "3" with class ""
            // skips this block, hides the label and arrow, and shows the empty-class warning.
            if (gradeName != null && gradeName.length() != 0) {
               String className;
               if (model == null) {
                  className = null;
               } else {
                  className = model.getClassName();
               }

               if (className != null && className.length() != 0) {
                  View root = owner.getView();
                  View classView;
                  if (root == null) {
                     classView = null;
                  } else {
                     classView = root.findViewById(R.id.tv_class);
                  }

                  // The class label and the dropdown arrow are shown together.
                  classView.setVisibility(View.VISIBLE);
                  root = owner.getView();
                  View dropdownView;
                  if (root == null) {
                     dropdownView = null;
                  } else {
                     dropdownView = root.findViewById(R.id.iv_dropdown);
                  }

                  dropdownView.setVisibility(View.VISIBLE);
                  // The label text comes from a format resource, with the grade name as the first
                  // argument and the class name as the second.
                  root = owner.getView();
                  ((AppCompatTextView)(root == null ? null : root.findViewById(R.id.tv_class)))
                     .setText(
                        owner.getString(
                           R.string.classmanagement_full_class_name,
                           model == null ? null : model.getGradeName(),
                           model == null ? null : model.getClassName()
                        )
                     );
                  return;
               }
            }

            // Reached when the model is null or either name is null or empty. The label and arrow
            // are hidden together, and a warning toast is shown through the fragment's context.
            View root = owner.getView();
            View classView;
            if (root == null) {
               classView = null;
            } else {
               classView = root.findViewById(R.id.tv_class);
            }

            classView.setVisibility(View.GONE);
            root = owner.getView();
            View dropdownView;
            if (root == null) {
               dropdownView = null;
            } else {
               dropdownView = root.findViewById(R.id.iv_dropdown);
            }

            dropdownView.setVisibility(View.GONE);
            ContextUtilsKt.showToast(owner.requireContext(), R.string.classmanagement_warning_class_empty, false);
            return;
         }
         case 2: {
            StudentListFragment owner = this.fragment;
            List groups = (List)obj;
            // Show the group list when there are several groups or a single group with a valid id.
            boolean grouped;
            // Worked cases: an empty list gives false, and so does one group with id -1. One group
            // with id 5 gives true, and three groups give true whatever their ids are.
            if (groups.size() <= 1 && (groups.size() != 1
                  || ((GroupModel)kotlin.collections.CollectionsKt.first(groups)).getGroupId() < 0L)) {
               grouped = false;
            } else {
               grouped = true;
            }

            if (grouped) {
               View root = owner.getView();
               View expandButton;
               if (root == null) {
                  expandButton = null;
               } else {
                  expandButton = root.findViewById(R.id.btn_expand);
               }

               expandButton.setVisibility(View.VISIBLE);
               root = owner.getView();
               View groupCountView;
               if (root == null) {
                  groupCountView = null;
               } else {
                  groupCountView = root.findViewById(R.id.tv_group_count);
               }

               groupCountView.setVisibility(View.VISIBLE);
               // Virtual groups are still passed to the adapter but are left out of the count. For
               // example, four groups with one virtual show a count of 3.
               ArrayList realGroups = new ArrayList();
               Iterator groupIterator = groups.iterator();

               while (groupIterator.hasNext()) {
                  Object group = groupIterator.next();
                  if (!((GroupModel)group).isVirtual()) {
                     realGroups.add(group);
                  }
               }

               int groupCount = realGroups.size();
               root = owner.getView();
               ((AppCompatTextView)(root == null ? null : root.findViewById(R.id.tv_group_count)))
                  .setText("（共" + groupCount + "组）");
               root = owner.getView();
               RecyclerView studentList = (RecyclerView)(root == null ? null : root.findViewById(R.id.list_student));
               // A fresh vertical, non-reversed layout manager is installed on every group update.
               studentList.setLayoutManager(new LinearLayoutManager(owner.requireContext(), LinearLayoutManager.VERTICAL, false));
               root = owner.getView();
               // The range 0 until the current decoration count is built once, before the loop.
               // Each index in it is passed to removeItemDecorationAt before the new divider is
               // added.
               Iterator decorationIndices = kotlin.ranges.RangesKt.until(0,
                     ((RecyclerView)(root == null ? null : root.findViewById(R.id.list_student)))
                        .getItemDecorationCount())
                  .iterator();

               while (decorationIndices.hasNext()) {
                  int index = ((kotlin.collections.IntIterator)decorationIndices).nextInt();
                  root = owner.getView();
                  ((RecyclerView)(root == null ? null : root.findViewById(R.id.list_student))).removeItemDecorationAt(index);
               }

               root = owner.getView();
               RecyclerView decoratedList = (RecyclerView)(root == null ? null : root.findViewById(R.id.list_student));
               Context context = owner.requireContext();
               // The divider is built with 40 dp converted to pixels by DimenUtils.
               int inset = DimenUtils.dpToPx(40.0F);
               decoratedList.addItemDecoration(new DividerItemDecoration(context, RecyclerView.VERTICAL, -1, inset, false));
               root = owner.getView();
               ((RecyclerView)(root == null ? null : root.findViewById(R.id.list_student))).setItemAnimator(null);
               // toMutableList gives the adapter its own list, so changes made through the adapter
               // leave the observed list untouched.
               List groupList = kotlin.collections.CollectionsKt.toMutableList(groups);
               // Each action object holds the fragment, which routes the adapter's edit, remove,
               // select and student-click callbacks back to it.
               GroupEditAction editAction = new GroupEditAction(owner);
               GroupRemoveAction removeAction = new GroupRemoveAction(owner);
               GroupSelectAction selectAction = new GroupSelectAction(owner);
               StudentClickAction studentClickAction = new StudentClickAction(owner);
               // Constructor order is the group list, then select, edit, student-click and remove
               // actions; swapping two of them changes which callback fires.
               GroupStudentAdapter adapter = new GroupStudentAdapter(groupList, selectAction, editAction, studentClickAction, removeAction);
               com.chad.library.adapter.base.animation.AlphaInAnimation animation = new com.chad.library.adapter.base.animation.AlphaInAnimation();
               adapter.setAnimationEnable(true);
               adapter.setAdapterAnimation(animation);
               root = owner.getView();
               ((RecyclerView)(root == null ? null : root.findViewById(R.id.list_student))).setAdapter(adapter);
               root = owner.getView();
               View expandTarget;
               if (root == null) {
                  expandTarget = null;
               } else {
                  expandTarget = root.findViewById(R.id.btn_expand);
               }

               // setOnClickListener replaces any earlier listener, so the expand button always
               // acts on the adapter created in this call.
               expandTarget.setOnClickListener(new ExpandClickListener(400L, owner, adapter));
            } else {
               // Only one group is left here, and its id is negative. The group controls are
               // hidden, and that group's children are shown as a plain student list.
               if (!groups.isEmpty()) {
                  View root = owner.getView();
                  View expandButton;
                  if (root == null) {
                     expandButton = null;
                  } else {
                     expandButton = root.findViewById(R.id.btn_expand);
                  }

                  expandButton.setVisibility(View.GONE);
                  root = owner.getView();
                  View groupCountView;
                  if (root == null) {
                     groupCountView = null;
                  } else {
                     groupCountView = root.findViewById(R.id.tv_group_count);
                  }

                  groupCountView.setVisibility(View.GONE);
                  owner.setupStudentList(((GroupModel)kotlin.collections.CollectionsKt.first(groups)).getChildren());
               } else {
                  // The group list is empty: the group controls are hidden and setupStudentList
                  // gets an empty list.
                  View root = owner.getView();
                  View expandButton;
                  if (root == null) {
                     expandButton = null;
                  } else {
                     expandButton = root.findViewById(R.id.btn_expand);
                  }

                  expandButton.setVisibility(View.GONE);
                  root = owner.getView();
                  View groupCountView;
                  if (root == null) {
                     groupCountView = null;
                  } else {
                     groupCountView = root.findViewById(R.id.tv_group_count);
                  }

                  groupCountView.setVisibility(View.GONE);
                  owner.setupStudentList(kotlin.collections.CollectionsKt.emptyList());
               }
            }

            return;
         }
         default: {
            StudentListFragment owner = this.fragment;
            Boolean it = (Boolean)obj;
            // Only true shows the success toast; false changes nothing.
            if (it) {
               ContextUtilsKt.showToast(owner.requireContext(), R.string.classmanagement_warning_delete_group_success, false);
            }

            return;
         }
      }
   }

   /**
    * The kind is fixed here and never changes, so each data source needs its own instance with the
    * matching kind.
    */
   public StudentListObserver(StudentListFragment fragment, int kind) {
      super();
      this.kind = kind;
      this.fragment = fragment;
   }
}
