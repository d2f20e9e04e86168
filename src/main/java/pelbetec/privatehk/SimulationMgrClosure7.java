package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixMessage;

import pelbetec.HotkeyException;

import jutils.AppUtils;

class SimulationMgrClosure7 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure7(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute(ClientSession session, Component component) throws HotkeyException {
        try {
            // With the primary flag the parameter sets the count. It defaults to 1, and a parse
            // failure is logged and leaves it at 1.
            int i = 1;
            boolean flag = primaryFlag();
            String s = getParameter();
            if (flag) {
                if (AppUtils.isNotEmpty(s)) {
                    try {
                        i = Integer.parseInt(s);
                    } catch (Exception exception) {
                        output().log((new StringBuilder()).append("Can't parse ").append(s).append(". ").append(exception.getMessage()).toString());
                    }
                }
                output().log((new StringBuilder()).append(i).append(" incoming ticket(s) will be produced").toString());
            }
            String s1 = "";
            // ID seeds come from the clock. With millis % 10000000 = 1234567, l starts at
            // 1234567000 and l1 at 2469134000, so report IDs sit in a separate range.
            long l = System.currentTimeMillis() % 10000000L * 1000L;
            long l1 = System.currentTimeMillis() % 10000000L * 2000L;
            String s2 = getSession().getUserName();
            String s3 = getSession().getAccount().getId();
            for (int j = 0; j < i; j++) {
                // The replacements run left to right, so l is pre-incremented three times and l1
                // once per message. The first message gets CLORDER 1234567001, REPORT 2469134001,
                // TICKET 1234567002 and ORDER 1234567003, and the next message continues at
                // 1234567004.
                String s4 = s1.replace("{CLORDER_ID}", (new StringBuilder()).append("").append(++l).toString()).replace("{REPORT_ID}", (new StringBuilder()).append("").append(++l1).toString()).replace("{TICKET_ID}", (new StringBuilder()).append("").append(++l).toString()).replace("{ORDER_ID}", (new StringBuilder()).append("").append(++l).toString()).replace("{USER_NAME}", s2).replace("{ACCOUNT_ID}", s3);
                output().log((new StringBuilder()).append("> ").append(j).append(" ").append(s4).toString());
                getSession().processIncoming(new FixMessage(s4));
                if (!flag)
                    break;
            }

        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
