/*
 * Shows every element of channel 0 in its own label, placed in a panel whose grid comes from
 * dataLook.getGridLayout. The number of labels is fixed in initUpdate from the channel's total
 * element count, and each read prints element i into label i through dataFormatPrint; nothing is
 * written. All setters loop over poleLabel, so initUpdate must run before them.
 */
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;

import javax.swing.JPanel;

/**
 * Pole monitoru: kazda polozka kanalu 0 vytistena ve svem popisku (sloupec nebo radek).
 */
public class MyMonitorPOLE extends MyBase
{
	Panel myPanel;
	Label[] poleLabel;

	public MyMonitorPOLE(VisXPort visxport) {
		super(visxport);
	}

	@Override
	public void AddComponentsToPanel(JPanel myPanel) 
	{
		// this.myPanel, the inner panel of labels, is added to the parameter of the same name.
		myPanel.add(this.myPanel);
	}

	@Override
	void RegisterMyListeners() {}

	@Override
	void initUpdate() 
	{
		// This count sets poleLabel's length, which bounds the loop in fillDataREAD; a channel of
		// 4 elements gives 4 labels reading elements 0 to 3.
		int laPocet=poleDataMem.get(0).getCelkovyPocetElementuEPNP();
		poleLabel=new Label[laPocet];
		myPanel=new Panel(dataLook.getGridLayout(laPocet));
		for(int i=0; i<laPocet; i++)
		{
			poleLabel[i]=new Label("", dataFont.labelAligment);
			updateFontRegister(poleLabel[i]);
			myPanel.add(poleLabel[i]);
		}
	}

	@Override
	void setColorBackround(Color colorBackgroung) {
		for(Label label : poleLabel) label.setBackground(colorBackgroung);
	}

	@Override
	void setColorForegroung(Color colorForegroung) {
		for(Label label : poleLabel) label.setForeground(colorForegroung);
	}

	@Override
	void setEnabled(boolean b) {
		for(Label label : poleLabel) label.setEnabled(b);
	}

	@Override
	void updateFont() {
		for(Label label : poleLabel) label.setFont(dataFont.GetFont(label, label.getText(), label.getSize()));
	}

	@Override
	void setVisible(boolean b) {
		for(Label label : poleLabel) label.setVisible(b);
	}

	//----------------------------------------------------
	private static String baseName="monitorpole";

	public static MyMonitorPOLE getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyMonitorPOLE(visXPort);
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
		for(int i=0; i<poleLabel.length; i++)
		{
			poleLabel[i].setText(dataFormatPrint.RealNaText(dataMem.getDataREAL(i)));
		}
	}

	@Override
	protected void fillDataWRITE(int index, DataMem dataMem) {}
}
