import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Abstract base for every display element on a panel. Each element owns one border panel, a read
 * channel list and a parallel write channel list, where entry i of poleDataMemW is paired with
 * entry i of poleDataMem.
 */
public abstract class MyBase {
	
	//parametry prvku
	VisXPort visXPort;
	DataFormatPrint dataFormatPrint;
	ArrayList<DataMem> poleDataMem;
	ArrayList<DataMem> poleDataMemW;
	DataFont dataFont;
	DataColor colorStatic;
	DataLimit limitMin;
	DataLimit limitMax;
	DataMinMax dataMinMax;
	DataStringArray dataStringArray;
	DataStringValueArray dataStringValueArray;	
	DataPlacement dataPlacement;
	DataLook dataLook;	
	DataMemFormat dataMemFormat1;
	DataFormatPrint dataFormatPrint1;
	DataMinMax dataMinMax1;
	DataStringValueArray dataStringValueArray1;
	DataStringValueArray dataStringValueArray2;
	
	//border uprostred panelu - je na tomto panelu registrovana udalost
	MyBaseBorder myBaseBorder;
	
	//pomocne promenne pro oramovani ramecku - hlaseni chyby
	boolean errState; 
	Button errButton;
	String[] errStringPole;
	ButtonErrorUdalost buttonErrorUdalost; 
	
	/**
	 * Stays -1 until LoadParameters assigns the zone, so getNameWithID shows -1 for an element
	 * that was never loaded.
	 */
	int mujID; //cislo zony prvku (je i v debug hlasce)
	
	/**
	 * kvuli velikosti fontu
	 */
	class VelikostUdalost implements ComponentListener
	{
		@Override public void componentHidden(ComponentEvent e) {}
		@Override public void componentMoved(ComponentEvent e) {}
		@Override public void componentResized(ComponentEvent e) {updateFont();}
		@Override public void componentShown(ComponentEvent e) {updateFont();}
	}
		
	/**
	 * pomocny panel / border
	 *
	 */
	class MyBaseBorder extends JPanel
	{
		/**
		 * One Insets object is reused on every getInsets call instead of allocating a new one per
		 * layout pass.
		 */
		Insets insets=new Insets(0, 0, 0, 0);
		
		//tloustka ramecku
		private static final int OKRAJ=2;
		
		
		public MyBaseBorder() {
			this.setBackground(Color.WHITE);
		}
		
		
		@Override
		public Insets getInsets() 
		{
			// The border takes 2 px on each side only while errState is set, which leaves room for
			// the red frame. Otherwise the children fill the whole panel.
			int okraj;
			if(errState){okraj=OKRAJ;} else {okraj=0;}
			insets.set(okraj, okraj, okraj, okraj);
			return insets;
		}
		
		@Override
		public void paint(Graphics g) 
		{
		      super.paint(g);
		      
		      if(errState)
		      {
		    	  Dimension d=getSize();
		    	  g.setColor(Color.RED);
		    	  // The width and height are reduced by 1 because drawRect covers width+1 by
		    	  // height+1 pixels, so the frame stays inside the panel.
		    	  g.drawRect(0, 0, d.width-1, d.height-1);
		      } else insets.set(0, 0, 0, 0);
		}
		

	}
	
	/**
	 * pomocny odposlech udalosti - reseni reset chybove hlasky
	 *
	 */
	class ButtonErrorUdalost implements ActionListener
    {
		@Override
		public void actionPerformed(ActionEvent e) 
		{
			// When the last check found valid data, errStringPole is null, so pressing the button
			// only clears the frame and shows no dialog.
			if(errStringPole!=null)
			{			
				String text="Popis chyb:\n";
				for(int i=0; i<errStringPole.length; i++)
				{
					text+=errStringPole[i]+"\n";
				}
				JOptionPane.showMessageDialog(errButton,
						text);
			}
			// Acknowledging the message always resets the error state, whatever was shown.
			setErrorState(false);
		}
    }
	
	//------------------------------------------------------------------------------------
	//-----------------------------VIRTUALNI TRIDA------------------------------------------
	//-----------------------------VIRTUALNI TRIDA------------------------------------------
	// --------VSECHNY PRVKY DEDI Z TETO TRIDY - MI Z NI MUSIME ZDEDIT !!!!! ------------
	//-----------------------------VIRTUALNI TRIDA------------------------------------------
	//-----------------------------VIRTUALNI TRIDA------------------------------------------
    //-----------------------------------------VIRTUALNI TRIDA-----------------------------
    //--------------------------------------------------------------------------------------
	
	abstract void setVisible(boolean b);	
	
	abstract void setEnabled(boolean b);
	
	/**
	 * nastavi popredi komponent
	 * @param colorForegroung
	 */
	abstract void setColorForegroung(Color colorForegroung);
	
	/**
	 * nastavi pozadi komponent
	 * @param colorBackgroung
	 */
	abstract void setColorBackround(Color colorBackgroung);
	
	abstract void RegisterMyListeners();
	
	abstract void AddComponentsToPanel(JPanel myPanel);
	
	abstract void initUpdate();
	
	abstract String getNameWithID();
	
	/**
	 * Optional hook that does nothing by default. Subclasses override it only when they need a
	 * re-initialisation.
	 */
	public void ReInit() {}
	
	//----------------------------------------------------------------------
	//DATOVE A POMOCNE POLOZKY TRIDY
	//----------------------------------------------------------------------
	public MyBase(VisXPort visxport)
	{
		visXPort=visxport;
		
		dataFormatPrint=new DataFormatPrint();
		poleDataMem=new ArrayList<DataMem>();
		poleDataMemW=new ArrayList<DataMem>();
		dataFont=new DataFont();
		
		limitMin=new DataLimit(DataLimit.LimitTyp.minLimit);
		limitMax=new DataLimit(DataLimit.LimitTyp.maxLimit);
		colorStatic=new DataColor();
		dataMinMax=new DataMinMax();
		
		dataStringArray=new DataStringArray();
		dataStringValueArray=new DataStringValueArray();
		
		dataPlacement=new DataPlacement();
		dataLook=new DataLook();
		
		dataMemFormat1=new DataMemFormat(this);
		dataFormatPrint1=new DataFormatPrint();
		dataMinMax1=new DataMinMax();
		
		dataStringValueArray1=new DataStringValueArray();
		dataStringValueArray2=new DataStringValueArray();
		
		myBaseBorder=new MyBaseBorder();
		myBaseBorder.setLayout(new BorderLayout());
		
		//chybove upozorneni
		errState=false;
		errButton=new Button();
		buttonErrorUdalost=new ButtonErrorUdalost();
		errButton.addActionListener(buttonErrorUdalost); 
		
		// Sentinel meaning the zone has not been loaded yet.
		mujID=-1;	
	}
       
    /**
     * nahraje propertysy do daneho prvku
     * @param properties
     * @param zone
     */
    public void LoadParameters(Properties properties, int zone)
    {
    	// Every key for this element is built from the zone number. For example, zone 3 reads the
    	// "prvek3" keys, plus "prvek3_sk1" and "prvek3_sk2" for the secondary sets.
    	mujID=zone;
    	
    	String klic;
    	
    	klic="prvek"+zone;
    	
    	dataFont.LoadParameters(properties, klic);
    	
    	//musim vytvorit dvojici datovych pameti na R i na W
    	DataMem dataMemR=new DataMem(this);
    	dataMemR.LoadParameters(properties, klic);
    	
    	// The write channel is built from the read channel, so both use the same loaded
    	// configuration. Adding the two together keeps index 0 paired in both lists.
    	DataMem dataMemW=new DataMem(dataMemR);
    	
    	poleDataMem.add(dataMemR);
    	poleDataMemW.add(dataMemW);
    	
    	dataFormatPrint.LoadParameters(properties, klic);
    	colorStatic.LoadParameters(properties, klic);
    	
    	// The limits receive the static colours, presumably to fall back on them for colours they
    	// do not define.
    	limitMin.LoadParameters(properties, klic, this.colorStatic);
    	limitMax.LoadParameters(properties, klic, this.colorStatic);
    	
    	dataMinMax.LoadParameters(properties, klic);
    	
    	dataStringArray.LoadParameters(properties, klic);
    	dataStringValueArray.LoadParameters(properties, klic);
    	
    	dataPlacement.LoadParameters(properties, klic);
    	
    	dataLook.LoadParameters(properties, klic);
    	
    	
    	// The "_sk1" format is stored as data channel 0, not channel 1.
    	dataMemFormat1.LoadParameters(properties, klic+"_sk1", 0); //vtomto handlu to je datovy kanal 0 a ne 1
    	dataFormatPrint1.LoadParameters(properties, klic+"_sk1");
    	dataMinMax1.LoadParameters(properties, klic+"_sk1");
    	dataStringValueArray1.LoadParameters(properties, klic+"_sk1");
    	
    	dataStringValueArray2.LoadParameters(properties, klic+"_sk2");
    	
    	//------------------------------------------------------------------------------------------------------
    	
    	initUpdate();
    	
    	updateSize(); 
    	
    	updateFont(); 
    	
    	UpdateColor(); //zakladni barvy bez limit
    }
    
    /**
     * reload barvenky
     */
    public void UpdateColor()
    {
    	setColorBackround(colorStatic.pozadi);    	
    	setColorForegroung(colorStatic.popredi);
    }
    
    
    public void UpdateColor(double data)
	{
		Color popredi=null;
		Color pozadi=null;
		
		// The lower limit is checked first, so when both limits match the value, the lower limit's
		// colours win.
		if(limitMin.IsActiveAndValid(data, dataFormatPrint))
		{
			//prioritu ma dolni limita
			pozadi=limitMin.getColorBackround();
    		popredi=limitMin.getColorForeground();
		} 
		else if(limitMax.IsActiveAndValid(data, dataFormatPrint)) 
    	{		
			//pak je tu horni limita
    		pozadi=limitMax.getColorBackround();
    		popredi=limitMax.getColorForeground();
    	} 
			
		//pokud je nejaka nove barva, nastavi, jinak jde do zakladni
		if(pozadi==null) pozadi=colorStatic.pozadi;
		if(popredi==null) popredi=colorStatic.popredi;
		
		setColorBackround(pozadi);
		setColorForegroung(popredi);    
	}
    
    /**
	 * specifikuje velikost boxu
	 * @return
	 */    
    public Dimension getDimension()
    {
    	return dataPlacement.getDimension();
    }
    
    /**
     * pozice v panelu
     * @return
     */
    public Point getPosition()
    {
    	return dataPlacement.getPosition();
    }
    
    //vypocet velikost fontu z velikost boxu
    protected void updateFontRegister(java.awt.Component component)
    {    	
    	component.addComponentListener(new VelikostUdalost());
    }
    
    /**
     * prepocitej velikost fontu podle nove velikosti prvku
     */
    abstract void updateFont();
      
    /**
     * vlastni update velikosti borderu podle rozmeru prvku
     */
    public final void updateSize()
	{
		// Guards against being called before the constructor has created the border.
		if(myBaseBorder==null) return;
		myBaseBorder.setSize(getDimension());
		myBaseBorder.validate();
	}
	   
    
	/**
	 * Panel, na nejz se generuji jednotlive prvky - nastavi velikost a pozici
	 * @param panel
	 */    
    void AddMyBaseToPanel(Panel panel)
    {
    	//muj border je pole vice componentu
    	AddComponentsToPanel(myBaseBorder);
    	
    	panel.add(myBaseBorder); 
    	
    	myBaseBorder.setVisible(true);
    	myBaseBorder.setEnabled(true);
    	
    	// The panel is expected to use absolute positioning, because location and size are set
    	// explicitly from dataPlacement.
    	myBaseBorder.setLocation(getPosition());
    	
    	updateSize();
    }
    
    //--------------------------CHYBY - a drobne ovladani
    /**
     * set a reset ramecku - border kolem kazdeho prvku
     * @param state
     */
    final void setErrorState(boolean state)
    {    	
    	// Returning on no change avoids adding the button twice or removing a button that is not
    	// there.
    	if(errState==state) return;
    	
    	// In error mode 0 a new error is never shown. Clearing an existing error is still allowed.
    	if(errState==false && state==true && visXPort.getErrorMode()==0) return;
    	
    	errState=state;
    	
    	if(errState) myBaseBorder.add(errButton, BorderLayout.NORTH);
    	else myBaseBorder.remove(errButton);
    	
    	myBaseBorder.validate();
    }
    /**
     * kontrola chyby pri ukladani a cteni dat
     * @param dataMem
     */
    public void CheckErrorState(DataMem dataMem)
    {  
    	//chyba uz je zobrazena a v tomto rezimu se dalsi chyby neaktualizuji
    	if(errState && visXPort.getErrorMode()==2) return; 		
		
		boolean err=dataMem.isDataValid();
		if(err)
		{
			errStringPole=null;
		} else
		{
			errStringPole=dataMem.getErrMsgAll();
			errButton.setLabel("Chyba dat ("+errStringPole.length+")");
		}
		
		//pokud jsou stejne hodnoty, neprovadej nic
		setErrorState(!err);
	}
    
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------------------------------
    //---------------Asynchronnni cast komunikace
    //--------------------------------------------------------------------------------------------------------------------------------------------
    
	/**
	 * naplneni dat pro zapis a zpracovani prectenych dat na danem datovem kanale
	 * 
	 * @param dataMem
	 */
	protected abstract void fillDataWRITE(int index, DataMem dataMem);
	protected abstract void fillDataREAD(int index, DataMem dataMem);
	
	/**
	 * zpracovani dat asynchronne - je to vystup z QManageru, ktery rika, 
	 * ze uz je datovy kanal zpet po cteni nebo zapisu
	 * @param dataMem
	 */
	final synchronized void ProcessData(DataMem dataMem)
	{
		//nejpve zkontroluju status
		CheckErrorState(dataMem);
		
		int index;
		
		// A completed write is matched against the write list and then handed to fillDataREAD, so
		// the element shows the echoed value. The write result is applied even when the data is
		// invalid, unlike a read.
		if(dataMem.direction==DataMem.DIRECTION.WriteData)
		{
			setEnabled(true);
			dataMem.channelInProcess=false;
			
			//najdi datovy kanal, na kterem jsem to dostal a predame ho do jeho requestu
			for(index=0; index<poleDataMemW.size(); index++)
			{
				if(poleDataMemW.get(index)==dataMem) break;
			}			
			// Asserts are off unless the JVM runs with -ea. Without them, a channel not found here
			// would give an index equal to the list size.
			assert(index<poleDataMemW.size());
			
			fillDataREAD(index, dataMem);
			return;
		}
		
		//sem se dostanou jen DataMemR
		if(dataMem.isDataValid())
		{
			for(index=0; index<poleDataMem.size(); index++)
			{
				if(poleDataMem.get(index)==dataMem) break;
			}			
			assert(index<poleDataMem.size());
			
			fillDataREAD(index, dataMem);
		}
		
		setEnabled(true);
	
		// The in-process flag is always cleared here. It is the only place where a channel started
		// by the READ or WRITE methods is released.
		dataMem.channelInProcess=false;
		
		return;
	}

	

	/**
	 * spusti cteni asynchronni na datovem kanale
	 * @param channelIndex
	 */
	final protected void DataMemREADasynchron(int channelIndex)
	{
		System.out.println("DataMemREADasynchron()...");
		
		// Only the upper bound is checked. A negative index reaches ArrayList.get and throws.
		if(channelIndex>=poleDataMem.size())
		{
			System.out.println("ERROR: vnitrni chyba - tento prvek nema datovy kanal s indexem"+channelIndex);
			return;
		}
		
		DataMem dataMem=poleDataMem.get(channelIndex);
		
		if(dataMem.channelInProcess)
		{
			System.out.println("ERROR: vnitrni chyba - volani cteni, kdyz je datovy kanal rozpracovan");
			return;			
		}		
		
		dataMem.direction=DataMem.DIRECTION.ReadData;
		dataMem.channelInProcess=true;
		// The element is disabled until ProcessData re-enables it on completion.
		setEnabled(false);
		
		visXPort.queue.RefreshQueueManual(dataMem);
	}
	
	/**
	 * spusti zapis asynchronni na datovem kanale
	 * @param channelIndex
	 */
	final protected void DataMemWRITEasynchron(int channelIndex)
	{
		System.out.println("DataMemWRITE()asynchron...");
		
		if(channelIndex>=poleDataMemW.size())
		{
			System.out.println("ERROR: vnitrni chyba - tento prvek nema datovy kanal s indexem"+channelIndex);
			return;
		}
		
		DataMem dataMem=poleDataMemW.get(channelIndex);
		
		//tento kanal je jiz rozpracovan
		if(dataMem.channelInProcess)
		{
			System.out.println("ERROR: vnitrni chyba - volani zapisu, kdyz je datovy kanal rozpracovan");
			return;			
		}
			
		//naplni data k zapisu
		fillDataWRITE(channelIndex, dataMem);
		
		setEnabled(false);
		
		dataMem.direction=DataMem.DIRECTION.WriteData;
		dataMem.channelInProcess=true;
		visXPort.queue.RefreshQueueManual(dataMem);
	}
	
	//------------------------------------
	//vraci datovy kanal pro cteni s danou prioritou, pokud je ho treba cist
	public final DataMem GetNextChannelForRead(int channelIndex, DataMem.PRIORITY priority)
	{
		if(channelIndex>=poleDataMem.size())
		{
			System.out.println("ERROR: vnitrni chyba - tento prvek nema datovy kanal s indexem"+channelIndex);
			return null;
		}
		
		DataMem dataMem=poleDataMem.get(channelIndex);
		
		// Only channels of the requested priority are returned. Each priority pass skips the
		// others.
		if(priority!=dataMem.priority) return null;
		
		if(dataMem.channelInProcess) 
		{
			System.out.print("Muj pozadavek je jiz rozpracovany...");
			return null; 
		}
		
		// For styleREAD, 0 means never read and 1 means read once. A value of 1 is dropped to 0 so
		// that only this next read happens.
		if(dataMem.styleREAD==0) return null; 
		
		if(dataMem.styleREAD==1) dataMem.styleREAD=0; //to se ma udelat jen jednou
		
		//pokud nemam co cist, nic necti
		if(dataMem.getCount()==0) return null; 
		
		dataMem.direction=DataMem.DIRECTION.ReadData;
		// Marked in process before it is returned, so the next poll cannot hand out the same
		// channel again.
		dataMem.channelInProcess=true;
		
		return dataMem;
	}
	
	public Frame findParentFrame() {
	    // Walks the AWT parent chain upward from visXPort and returns the first Frame found, or
	    // null if there is none.
	    Container rodic = this.visXPort;
	    while (rodic != null) {
	        if (rodic instanceof Frame) {
	            return (Frame) rodic;
	        }
	        rodic = rodic.getParent();
	    }
	    return null;
	}

	
	/**
	 *  vraci pocet kanalu
	 * @return
	 */
	public int getPocetKanalu() 
	{
		return poleDataMem.size();
	}
}
