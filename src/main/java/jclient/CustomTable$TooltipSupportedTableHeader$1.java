package jclient;

import java.awt.Component;

import veldaren.plaf.JtsTableHeaderUI;

class CustomTable$TooltipSupportedTableHeader$1 extends JtsTableHeaderUI
     {
   final CustomTable$TooltipSupportedTableHeader  outerHeader;
     CustomTable$TooltipSupportedTableHeader$1(final CustomTable$TooltipSupportedTableHeader header) {
        this.outerHeader = header;
    }


        /**
         * Every header component reports tooltip support, whatever it shows.
         */
        @Override
        protected boolean isTooltipSupported(Component component) {
            return true;
        }
        
    }
