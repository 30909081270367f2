/* Stand-in for the billing SDK's native library megjb: CmgameApplication only loads it. */ int megjb;
