/*
 * Runs one of two CameraController actions, chosen by kind. Kind 0 reapplies the controller's
 * current state value through applyState, read at run time rather than at construction. Any other
 * kind calls refresh.
 */
package app.observer;

public final class StateRunnable implements Runnable {
    public final int kind;

    public final CameraController controller;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CameraController controller = this.controller;
                controller.applyState(controller.state.value);
                break;
            }
            default: {
                this.controller.refresh();
                break;
            }
        }
    }

    public StateRunnable(CameraController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }
}
