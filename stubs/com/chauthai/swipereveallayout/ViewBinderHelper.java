// Stand-in for SwipeRevealLayout's ViewBinderHelper (com.chauthai.swipereveallayout, not served by
// any reachable registry): only the members this app calls. It keeps each row's open state by id
// across view recycling and can keep at most one row open.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
  private final Set<String> openIds = new HashSet<>();
  private final Set<String> lockedIds = new HashSet<>();
  private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
  private boolean openOnlyOne;

  public void setOpenOnlyOne(boolean openOnlyOne) {
    this.openOnlyOne = openOnlyOne;
  }

  public void bind(final SwipeRevealLayout swipeLayout, final String id) {
    // A recycled layout may still be registered under another id.
    layouts.values().remove(swipeLayout);
    layouts.put(id, swipeLayout);
    swipeLayout.setLockDrag(lockedIds.contains(id));
    if (openIds.contains(id)) {
      swipeLayout.open(false);
    } else {
      swipeLayout.close(false);
    }
    swipeLayout.openListener = layout -> {
      if (openOnlyOne) {
        for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
          if (!entry.getKey().equals(id) && entry.getValue().isOpened()) {
            entry.getValue().close(true);
          }
        }
        openIds.clear();
      }
      openIds.add(id);
    };
  }
}
