package jclient;

import jtable.layout.DefaultNewsHandler;
import jtable.layout.TableNewsHandler;
import trader.common.NewsHandler;

class Page$PageCustomTable extends CustomTable {
    final Page page;

    /**
     * Private, so it is reached only through the PageAccessTag overload.
     */
    private Page$PageCustomTable(Page target) {
        super(target);
        page = target;
    }

    @Override
    protected TableNewsHandler createNewsHandler() {
        DefaultNewsHandler handler;
        // When Dow Jones alerts are required, the NewsHandler's alerts are also stored on the
        // page.
        if (page.getSettings().mustRequestDowJonesAlerts()) {
            NewsHandler myHandler = new NewsHandler();
            Page.assignNewsAlerts(page, myHandler.getDowJonesAlerts());
            handler = myHandler;
        } else {
            handler = new DefaultNewsHandler();
        }
        return handler;
    }

    Page$PageCustomTable(Page target, PageAccessTag marker) {
        this(target);
    }
}
