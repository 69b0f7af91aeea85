/*
 * Carries what a confirmation dialog needs: a message string resource, a confirm-button string
 * resource and the action to run on confirm. All three are fixed at construction and read through
 * getters.
 */
package a4;

/** A question dialog the presenters ask the view to show. */
public final class AppDialog {
    public static final class Params {
        private final int messageRes;
        private final int confirmRes;
        /**
         * Runs only when the confirm button is pressed; the cancel button just closes the dialog.
         */
        private final Runnable onConfirm;

        public Params(int messageRes, int confirmRes, Runnable onConfirm) {
            this.messageRes = messageRes;
            this.confirmRes = confirmRes;
            this.onConfirm = onConfirm;
        }

        public int getMessageRes() {
            return messageRes;
        }

        public int getConfirmRes() {
            return confirmRes;
        }

        public Runnable getOnConfirm() {
            return onConfirm;
        }
    }
}
