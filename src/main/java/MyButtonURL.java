/**
 * Tlacitko s popiskem retezce 0 z dataStringArray; stisk otevre soubor retezce 1 jako dialog.
 * Prvek nema pamet.
 */
public class MyButtonURL extends MyButton
{
	public MyButtonURL(VisXPort visxport) {
		super(visxport);
	}

	@Override
	void initUpdate() 
	{
		super.initUpdate();
		// Replaces the pair 0 label that super.initUpdate set.
		button.setLabel(dataStringArray.getString(0));
		poleDataMem.get(0).styleREAD=0; //bez pameti se necte
	}

	@Override
	void stisk()
	{
		// The label doubles as the dialog title. Nothing is written to memory.
		new DialogPack(findParentFrame(), visXPort, button.getLabel(), dataStringArray.getString(1)).setVisible(true);
	}

	//prvek bez pameti se nezakazuje
	@Override
	void setEnabled(boolean b) {}

	//----------------------------------------------------
	private static String baseName="buttonurl";

	public static MyButtonURL getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyButtonURL(visXPort);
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
