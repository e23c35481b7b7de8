package app.di6

import gesture.GestureViewModel

/**
 * Takes no dependencies and reads neither parameter, so the container is never queried.
 */
object ScreenViewModelDefinition : Function2<yd.a_2, vd.a_2, GestureViewModel> {

    override fun invoke(p1: yd.a_2, p2: vd.a_2): GestureViewModel {
        return GestureViewModel()
    }
}
