/**
 * Tlacitko s popiskem podle hodnoty (jako labelmulty); stisk zapise hodnotu dalsi ciselne dvojice.
 */
public class MyNState extends MyButton
{
	public MyNState(VisXPort visxport) {
		super(visxport);
	}

	@Override
	void initUpdate() 
	{
		super.initUpdate();
		// Read on every pass, replacing the single read set by MyButton, so the label and hodnota
		// follow the channel.
		poleDataMem.get(0).styleREAD=2;
	}

	//dalsi dvojice dokola, bez shody prvni
	@Override
	void stisk()
	{
		// With 3 pairs, index 2 wraps to (2+1)%3 = 0, and -1 also gives 0. A size of 0 throws
		// ArithmeticException.
		int i=dataStringValueArray.getIndexByValue(hodnota);
		hodnota=dataStringValueArray.getValue((i+1)%dataStringValueArray.getSizeValue());
		DataMemWRITEasynchron(0);
	}

	//----------------------------------------------------
	private static String baseName="nstate";

	public static MyNState getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyNState(visXPort);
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
		// The next press steps from this value.
		hodnota=dataMem.getDataREAL(0);
		button.setLabel(dataStringValueArray.getStringByValue(hodnota, dataFormatPrint));
	}
}
