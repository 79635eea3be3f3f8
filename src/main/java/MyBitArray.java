import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;

/**
 * Row of toggle buttons, one per entry in dataStringValueArray. Each button flips one bit of
 * binvalue, which is read and written through data channel 0.
 */
public class MyBitArray extends MyBase
{	
	Panel myPanel;
	Button[] poleButton;
	ButtonUdalost[] poleButtonUdalost;
	byte[] poleStav;

	long binvalue=0; //aktualni hodnota bitoveho pole
	
	//globalni vypinac, abych behem zpracovani nemohl menit stav
	private class ButtonTimerTask extends TimerTask
	{
		/**
		 * After the task re-enables the buttons, purge drops cancelled tasks from the timer queue.
		 */
		@Override
		public void run() 
		{
			MyBitArray.this.setEnabled(true);		
			MyBitArray.this.buttonTimer.purge();
		}
	}
	Timer buttonTimer;
	ButtonTimerTask buttonTimerTask;
	
	/**
	 * ovladac - udalost stisku tlacitka
	 */
	private class ButtonUdalost implements ActionListener
    {
		final int udalostindex;  //muj index tohoto eventu
		public ButtonUdalost(int myIndex)
    	{
			super();
    		udalostindex=myIndex;
    	}
        public void actionPerformed(ActionEvent e) 
        {    
        	// The button state decides the direction: an OFF button sets its bit and an ON button
        	// clears it. poleStav itself changes only when a read or write completes.
        	long bit=getBitTlacitka(udalostindex);
        	if(poleStav[udalostindex]==0)
        	{
        		binvalue|=bit;
        	} else {
        		binvalue&=(~bit);
        	}
    		
        	// The whole bit word is written, not the single bit.
        	DataMemWRITEasynchron(0); //zapise do kanalu 0
    	}
    }

	public MyBitArray(VisXPort visxport) {
		super(visxport);
	}
	

	@Override
	public void AddComponentsToPanel(JPanel myPanel) 
	{
		myPanel.add(this.myPanel);	    	
	}
	
	
	/**
	 * aktivuji tlacitka podle toho, co mam natazeno z DataMem
	 * @param value
	 */
	private void ActivateButtonsByValue(long value)
	{
		for(int i=0; i<dataStringValueArray.getSizeValue(); i++)
		{
			long maskbit=getBitTlacitka(i);
			// The test uses > 0, so a mask of bit 63 (the sign bit) never counts as set.
			if((maskbit&value)>0)
			{
				// Buttons already in the right state are skipped, so unchanged buttons are not
				// repainted or relabelled.
				if(poleStav[i]>0) continue; //jsem ON							
				//zapni
				poleButton[i].setBackground(colorStatic.popredi);
				poleButton[i].setForeground(colorStatic.pozadi);
				
				poleButton[i].setLabel(getPopiskaTlacitkaON(i));
				
				poleStav[i]=1;
			} else {
				if(poleStav[i]==0) continue; //jsem OFF								
				//vypni
				poleButton[i].setBackground(colorStatic.pozadi);
				poleButton[i].setForeground(colorStatic.popredi);
				
				poleButton[i].setLabel(getPopiskaTlacitkaOFF(i));
				
				poleStav[i]=0;
			}
		}
	}
	
	/**
	 * vraci upravenou barvu
	 * @param pozadi
	 * @return
	 */
	private Color getColorTmavsi(Color pozadi)
	{
		float r=pozadi.getRed();
		float g=pozadi.getGreen();
		float b=pozadi.getBlue();
		float konst=1.0f;
		int fix=0;
		// Bright colours, with an RGB sum over 169, are scaled by 0.6. Mid colours are scaled by
		// 1.5, and very dark ones are doubled plus 80. For example, (10,10,10) becomes
		// (100,100,100).
		if(r+g+b>169){konst=0.6f;}
		else if(r+g+b>50){konst=1.5f;}
		else {konst=2; fix=80;}
		r=konst*r+fix; g=konst*g+fix; b=konst*b+fix;
		return new Color((int)r, (int)g, (int)b);
	}

	@Override
	void RegisterMyListeners() 
	{		
    	for(int i=0; i<dataStringValueArray.getSizeValue(); i++)
    	{
    		poleButton[i].addActionListener(poleButtonUdalost[i]);
    	}    				    	
	}


	@Override
	void initUpdate() 
	{
		binvalue=0;
		
		//pocet tlacitek se urci podle definovane rady
		int pocetTlacitek=dataStringValueArray.getSizeValue();
		
		// Without buttons, poleButton stays null. The loops over getSizeValue, however, run zero
		// times.
		if(pocetTlacitek==0) return; //zadna tlacitka nejsou definovana
		poleButton=new Button[pocetTlacitek];		
		poleButtonUdalost=new ButtonUdalost[pocetTlacitek];
		poleStav=new byte[pocetTlacitek];
		
		//kontejner pod vsechny componenty
		myPanel=new Panel();
		// By default the buttons form one row. isVertical makes them one column.
		int row=1; int col=pocetTlacitek; //horizontalni
		if(dataLook.isVertical) //vertical
		{
			row=pocetTlacitek; col=1;
		}
		myPanel.setLayout(new GridLayout(row, col));
    
    	//toto se tady nastavuje pri kazdem LoadParameters - tedy vlastne jednou na prvek
    	//ten prvek tak je navazan na nejake konkretni tlacitko a zblaznim se, kdyz budu ruzne prvky registrovat na jednu udalost
    	for(int i=0; i<pocetTlacitek; i++)
    	{
    		poleButton[i]=new Button();
    		poleButton[i].setLabel(getPopiskaTlacitkaOFF(i));
    		poleStav[i]=0;
    		
    		//vypocti velikost fontu z velikost boxu
    		updateFontRegister(poleButton[i]);
    		
    		//priradim posluchace - ten je zvlast pro kazde tlacitko
    		poleButtonUdalost[i]=new ButtonUdalost(i);    		
    	}    	
    	
    	
    	//pridam je na panel
		for(int i=0; i<pocetTlacitek; i++)
    	{			
			if(dataLook.isScaleReverse)
			{
				// isScaleReverse only changes the display order. Button i still maps to value
				// entry i.
				myPanel.add(poleButton[pocetTlacitek-i-1]);
			} else {
				myPanel.add(poleButton[i]);
			}	
    	}		
	}
	
	/**
	 * Pomocna funkce pro zjisteni popisku na tlacitkach - defaultni je stav OFF
	 * @param myIndex cislo tlacitka
	 * @return
	 */
	private String getPopiskaTlacitkaOFF(int myIndex)
	{
		return dataStringValueArray.getStringSub(myIndex, 0);
	}
	private String getPopiskaTlacitkaON(int myIndex)
	{
		String label=dataStringValueArray.getStringSub(myIndex, 1);
		// An empty ON label falls back to the OFF label.
		if(label.isEmpty()) label=dataStringValueArray.getStringSub(myIndex, 0);
		return label;
	}

	/**
	 * vraci bit pro dane tlacitko
	 * @param myIndex - cislo tlacitka
	 * @return
	 */
	private long getBitTlacitka(int myIndex)
	{
		float fl=dataStringValueArray.getValue(myIndex);		
		// The value entry is used as the bit number, for example 3 gives mask 8. A fractional
		// value gives a non-power-of-two mask.
		return (long) Math.pow(2, fl);
	}

	@Override
	void setColorBackround(Color colorBackgroung) {
		for(int i=0; i<dataStringValueArray.getSizeValue(); i++)
		{
			poleButton[i].setBackground(colorBackgroung);
		}
	}

	@Override
	void setColorForegroung(Color colorForegroung) {
		for(int i=0; i<dataStringValueArray.getSizeValue(); i++)
		{
			poleButton[i].setForeground(colorForegroung);
		}
	}

	
	@Override
	 void setEnabled(boolean b) {
		for(int i=0; i<dataStringValueArray.getSizeValue(); i++)
		{
			poleButton[i].setEnabled(b);
		}		
	}

	@Override
	void updateFont() {
		for(int i=0; i<dataStringValueArray.getSizeValue(); i++)
		{
			Button button=poleButton[i];
			
			//udelam velikost fontu podle velikosti boxu
			Dimension dim=button.getSize();
			Font font=dataFont.GetFont(button, button.getLabel(), dim);
			button.setFont(font);						
		}		
	}


	@Override
	void setVisible(boolean b) {
		for(int i=0; i<dataStringValueArray.getSizeValue(); i++)
		{
			poleButton[i].setVisible(b);
		}						
	}

	
	//----------------------------------------------------
	private static String baseName="bitarray";
	
	
	public static MyBitArray getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyBitArray(visXPort);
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
	protected void fillDataREAD(int index, DataMem dataMem) {//dostal jsem data a provadim jejich zpracovani		
		// The channel value is truncated to long, so bits above the double's 53-bit mantissa
		// cannot be represented exactly.
		binvalue=(long) dataMem.getDataREAL(0);		
		ActivateButtonsByValue(binvalue);		
	}


	@Override
	protected void fillDataWRITE(int index, DataMem dataMem) {	
		// binvalue is converted to double for the write, with the same 53-bit precision limit.
		dataMem.setDataREAL(0, binvalue);
	}
}
