package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientOrder;
import jclient.ClientSession;

import jfix.FixMessage;
import jclient.ClientOrder.State;
import jfix.PositionType;

import jutils.DateTimeParser;

class SimulationMgrClosure84 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure84(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {
		final boolean autofill = isAutoFill();
		ClientOrder order = client.getMainTable().getSelectedOrder();
		if (autofill && (order == null || order.getPositionType() != PositionType.STOCK))
		  {
			getOutput().println("Pleas selected Inactive STK order row");
			return;
		  }
		if (order.getState() == State.INACTIVE)
	    {
            String dataStr = new StringBuilder()
            .append("52=").append(DateTimeParser.formatNow())
           .append("|11=").append(order.getClientOrderId())
           .append("|17=").append("101822.1367423587.1")
           .append("|150=").append('8')
           .append("|20=").append('0')
           .append("|103=").append('3')
           .append("|39=").append('8')
           .append("|55=").append(order.getSymbol())
           .append("|100=").append("BEST")
           .append("|207=").append("BEST")
           .append("|38=").append('0')
           .append("|44=").append(order.getPrice())
           .append("|32=").append('0')
           .append("|31=").append('0')
           .append("|14=").append('0')
           .append("|151=").append('0')
           .append("|6=").append('0')
           .append("|54=").append(order.getSide())
           .append("|37=").append('0')
           .append("|1=").append(order.getAccount())
           .append("|167=").append("CS")
           .append("|60=").append(DateTimeParser.formatNow())
           .append("|40=").append(order.getOrderType())
           .append("|59=").append(order.getTimeInForce())
           .append("|6004=").append("BEST")
           .append("|6122=").append('c')
           .append("|58=").append("DayTrading&The order just placed will cause your account to fall within the definition of a \"Pattern Day Trader\" if it is executed. Under NYSE and NASD rules, Pattern Day Traders must maintain a minimum equity in their accounts of $25,000 in order to continue trading. Thus, once this order executes, you will not be able to place further securities trades until $25,000 equity is available in the securities segment of your account.").toString();
			 
            getOutput().println("Selected Order: " + order.getDescription());
            order.setState(State.REJECTED);
            
            // FIX fields are separated by the SOH character
            FixMessage msg = new FixMessage(dataStr.replace('|', '\u0001'));
            getSession().sendMessage(msg);          
            if (autofill) return;
	    }
		getOutput().println("Pleas selected Inactive STK order row");
	  }
  }
