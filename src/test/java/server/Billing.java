package server;

import java.io.IOException;

/** For tests only: the billing service settles every payment the running survey server holds. */
public final class Billing {
    public static void settleAll(String status) throws IOException {
        SurveyServer s = SurveyServer.running;
        synchronized (s) {
            for (String exttrid : s.obj("payments").keySet()) {
                s.obj("payments").getAsJsonObject(exttrid).addProperty("status", status);
            }
            s.save();
        }
    }

    private Billing() {
    }
}
