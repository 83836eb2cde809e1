package com.renrorix.apps.votox.ui.echo;

/**
 * Captures the string at creation and hands it to the static deleteRecordFile when run.
 */
final class SendEchoStatusRunnable implements Runnable {

    private final String status;

    private SendEchoStatusRunnable(String status) {
        this.status = status;
    }

    public static Runnable create(String status) {
        return new SendEchoStatusRunnable(status);
    }

    @Override
    public void run() {
        SendEchoActivity.deleteRecordFile(status);
    }
}
