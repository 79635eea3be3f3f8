/**
 * Vytistena hodnota kanalu 0, barvy podle limit. Cte se pri kazdem pruchodu.
 */
public class MyMonitor extends MyLabel
{
	public MyMonitor(VisXPort visxport) {
		super(visxport);
	}

	@Override
	void initUpdate() 
	{
		super.initUpdate();
		// Clears string 0 of dataStringArray set by MyLabel; text appears only after the first
		// read.
		label.setText("");
		// Overrides the styleREAD 0 that MyLabel.initUpdate set, so this label is read.
		poleDataMem.get(0).styleREAD=2;
	}

	@Override
	void setEnabled(boolean b) {
		// Unlike MyLabel, a monitor holds data, so the enable state reaches the label.
		label.setEnabled(b);
	}

	//----------------------------------------------------
	private static String baseName="monitor";

	public static MyMonitor getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyMonitor(visXPort);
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

	@Override
	protected void fillDataREAD(int index, DataMem dataMem) {
		double value=dataMem.getDataREAL(0);
		label.setText(dataFormatPrint.RealNaText(value));
		UpdateColor(value);
	}
}
