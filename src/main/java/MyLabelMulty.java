/**
 * Text podle hodnoty: retezec dvojice z dataStringValueArray, jejiz hodnota se rovna prectene.
 */
public class MyLabelMulty extends MyMonitor
{
	public MyLabelMulty(VisXPort visxport) {
		super(visxport);
	}

	//----------------------------------------------------
	private static String baseName="labelmulty";

	public static MyLabelMulty getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyLabelMulty(visXPort);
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
		// Shows the string of the pair whose value equals element 0, with dataFormatPrint passed
		// to the lookup; unlike MyMonitor.fillDataREAD there is no UpdateColor call, so limit
		// colours are not applied.
		label.setText(dataStringValueArray.getStringByValue(dataMem.getDataREAL(0), dataFormatPrint));
	}
}
