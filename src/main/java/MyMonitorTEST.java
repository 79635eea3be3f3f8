import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Jako monitor, ale cte se jednou a pak pri kazdem kliknuti.
 */
public class MyMonitorTEST extends MyMonitor
{
	public MyMonitorTEST(VisXPort visxport) {
		super(visxport);
	}

	@Override
	void initUpdate() 
	{
		super.initUpdate();
		poleDataMem.get(0).styleREAD=1; //jen jednou, dal po kliknuti
	}

	@Override
	void RegisterMyListeners() 
	{
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each click requests one more read of channel 0, in addition to the single read
				// at start.
				DataMemREADasynchron(0);
			}
		});
	}

	//----------------------------------------------------
	private static String baseName="monitortest";

	public static MyMonitorTEST getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyMonitorTEST(visXPort);
		}
		return null;
	}

	/**
	 * debug
	 * @return
	 */
	public String getNameWithID()
	{
		 return String.format("%s(%d)", baseName, mujID);
	}
}
