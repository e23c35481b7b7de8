package tab

import app.training3.TrainingTabs

/** The tabs of the pre-class training screen. */
val TABS get() = TrainingTabs.TABS
