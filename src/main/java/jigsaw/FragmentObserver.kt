package jigsaw

/** Observer of the jigsaw screen: 0 loads the stage's image, 1 shows or hides the mask. */
typealias FragmentObserver = JigsawFragmentObserver
