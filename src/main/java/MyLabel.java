/*
 * A static text label showing string 0 of dataStringArray, aligned by dataFont.labelAligment. It
 * carries no channel data: styleREAD is 0, both fill methods are empty, no listeners are
 * registered and setEnabled is ignored. MyMonitor and MyLabelMulty build on it and reuse the label
 * field.
 */
import java.awt.Color;
import java.awt.Label;

import javax.swing.JPanel;

/**
 * Staticky text: retezec 0 z dataStringArray, zarovnany podle dataFont. Prvek nema pamet.
 */
public class MyLabel extends MyBase
{
	Label label;

	public MyLabel(VisXPort visxport) {
		super(visxport);
	}

	@Override
	public void AddComponentsToPanel(JPanel myPanel) 
	{
		myPanel.add(label);
	}

	@Override
	void RegisterMyListeners() {}

	@Override
	void initUpdate() 
	{
		label=new Label(dataStringArray.getString(0), dataFont.labelAligment);
		updateFontRegister(label);
		// MyMonitor sets its own styleREAD after calling super.initUpdate(), so the subclasses are
		// read even though this label is not.
		poleDataMem.get(0).styleREAD=0; //bez pameti se necte
	}

	@Override
	void setColorBackround(Color colorBackgroung) {
		label.setBackground(colorBackgroung);
	}

	@Override
	void setColorForegroung(Color colorForegroung) {
		label.setForeground(colorForegroung);
	}

	//prvek bez pameti se nezakazuje
	@Override
	void setEnabled(boolean b) {}

	@Override
	void updateFont() {
		// dataFont.GetFont receives the current text and size, so the font chosen depends on what
		// the label shows when this is called.
		label.setFont(dataFont.GetFont(label, label.getText(), label.getSize()));
	}

	@Override
	void setVisible(boolean b) {
		label.setVisible(b);
	}

	//----------------------------------------------------
	private static String baseName="label";

	public static MyLabel getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyLabel(visXPort);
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
	protected void fillDataREAD(int index, DataMem dataMem) {}

	@Override
	protected void fillDataWRITE(int index, DataMem dataMem) {}
}
