package jclient;

import jutils.Diagnostics;

class JConQueryTool$16 extends Diagnostics
     {
    final JConQueryTool session;
	JConQueryTool$16(JConQueryTool session){
    	super();
    	this.session = session;
	}
    /**
     * Every reported error is dropped, with no logging and no rethrow.
     */
    @Override
    public void handle(Throwable err, boolean highlight) {
    }
}
