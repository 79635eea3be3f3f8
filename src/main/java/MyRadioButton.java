/*
 * Builds one radio button per pair in dataStringValueArray, grouped so at most one is selected, in
 * a panel laid out by dataLook.getGridLayout. Selecting a button stores its pair's value in
 * hodnota and starts a write of channel 0, where fillDataWRITE puts it into element 0. A read
 * selects the button whose pair value equals element 0, or clears the selection when the lookup
 * gives a negative index. initUpdate must run before RegisterMyListeners, since the listeners
 * attach to the buttons it creates.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

/**
 * Prepinace, jeden pro kazdou ciselnou dvojici dataStringValueArray; vybrany je ten s prectenou
 * hodnotou, volba zapise hodnotu sve dvojice.
 */
public class MyRadioButton extends MyBase
{
	Panel myPanel;
	CheckboxGroup group;
	Checkbox[] poleCheckbox;
	double hodnota; //hodnota k zapisu

	/**
	 * ovladac - volba prepinace
	 */
	private class CheckboxUdalost implements ItemListener
	{
		/**
		 * Index of this listener's pair, fixed when listeners are registered.
		 */
		final int udalostindex;
		public CheckboxUdalost(int myIndex)
		{
			udalostindex=myIndex;
		}
		public void itemStateChanged(ItemEvent e) 
		{
			// Only SELECTED events go on; a DESELECTED event returns without writing.
			if(e.getStateChange()!=ItemEvent.SELECTED) return;
			hodnota=dataStringValueArray.getValue(udalostindex);
			DataMemWRITEasynchron(0);
		}
	}

	public MyRadioButton(VisXPort visxport) {
		super(visxport);
	}

	@Override
	public void AddComponentsToPanel(JPanel myPanel) 
	{
		myPanel.add(this.myPanel);
	}

	@Override
	void RegisterMyListeners() 
	{
		for(int i=0; i<poleCheckbox.length; i++)
		{
			poleCheckbox[i].addItemListener(new CheckboxUdalost(i));
		}
	}

	@Override
	void initUpdate() 
	{
		int laPocet=dataStringValueArray.getSizeValue();
		group=new CheckboxGroup();
		poleCheckbox=new Checkbox[laPocet];
		myPanel=new Panel(dataLook.getGridLayout(laPocet));
		for(int i=0; i<laPocet; i++)
		{
			poleCheckbox[i]=new Checkbox(dataStringValueArray.getString(i), group, false);
			updateFontRegister(poleCheckbox[i]);
			myPanel.add(poleCheckbox[i]);
		}
	}

	@Override
	void setColorBackround(Color colorBackgroung) {
		// The panel gets the background too, since it fills the space around the buttons.
		myPanel.setBackground(colorBackgroung);
		for(Checkbox checkbox : poleCheckbox) checkbox.setBackground(colorBackgroung);
	}

	@Override
	void setColorForegroung(Color colorForegroung) {
		for(Checkbox checkbox : poleCheckbox) checkbox.setForeground(colorForegroung);
	}

	@Override
	void setEnabled(boolean b) {
		for(Checkbox checkbox : poleCheckbox) checkbox.setEnabled(b);
	}

	@Override
	void updateFont() {
		for(Checkbox checkbox : poleCheckbox) checkbox.setFont(dataFont.GetFont(checkbox, checkbox.getLabel(), checkbox.getSize()));
	}

	@Override
	void setVisible(boolean b) {
		for(Checkbox checkbox : poleCheckbox) checkbox.setVisible(b);
	}

	//----------------------------------------------------
	private static String baseName="radiobutton";

	public static MyRadioButton getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyRadioButton(visXPort);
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
		int i=dataStringValueArray.getIndexByValue(dataMem.getDataREAL(0));
		// A negative index clears the group's selection instead of indexing the array.
		group.setSelectedCheckbox(i<0 ? null : poleCheckbox[i]);
	}

	@Override
	protected void fillDataWRITE(int index, DataMem dataMem) {
		dataMem.setDataREAL(0, hodnota);
	}
}
