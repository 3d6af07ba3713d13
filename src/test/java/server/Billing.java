package server;

import java.io.IOException;

/** For tests only: the billing service settles every payment the running survey server holds. */
public final class Billing {
    public static void settleAll(String status) throws IOException {
        for (String exttrid : SurveyServer.running.obj("payments").keySet()) {
            SurveyServer.setPaymentStatus(exttrid, status);
        }
    }

    private Billing() {
    }
}
