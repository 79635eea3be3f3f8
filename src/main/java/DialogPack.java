/*
 * A modal AWT dialog that shows display elements on a panel, either built from a configuration
 * file with its background image or supplied ready by the caller. Its ListMyBase is added to
 * visXPort.listArrayMyBase when the window opens and removed when it closes, so the shared list
 * holds only elements of dialogs being shown. The exit button and the window close box both call
 * dispose, which leads to windowClosed and the removal.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;

public class DialogPack extends Dialog implements ActionListener, WindowListener 
{
    JButton buttonCancel;
    VisXPort visXPort;
    DialogPanel dialogPanel;    //panel pro zobrazeni zond
    ListMyBase listMyBase;

    /*Kvuli zobrazeni pozadi*/
    public class DialogPanel extends Panel 
    {
        @Override
        public void paint(Graphics g) 
        {
            // The background is drawn first so that the child components painted by super.paint
            // appear on top of it.
            g.drawImage(listMyBase.background, 0, 0, this);
            super.paint(g);
        }
    }

    /*Konstruktor dialogu, ktery nacte zpusob usporadani zon a to i s pozadim ze souboru specifikovaneho v parametru 
     * metody loadFileINI(String fileName).*/
    public DialogPack(Frame vlastnik, VisXPort vis, String titulek, String strFileINI) 
    {
        // The true argument makes the dialog modal, so while it is shown input to the owner frame
        // is blocked until it is disposed.
        super(vlastnik, titulek, true);
        this.visXPort = vis;
        this.listMyBase = new ListMyBase(visXPort);

        // On success loadFileINI has filled dataPlacement and the element array; on failure
        // errString holds the message shown in the else branch.
        if (this.listMyBase.loadFileINI(strFileINI) == true) {
            this.setLayout(new FlowLayout(FlowLayout.CENTER));
            Dimension size = new Dimension(this.listMyBase.dataPlacement.getDimension());
            // For example a container of 800 x 600 gives a dialog of 815 x 670.
            size.height += 70;  //skutecne velikost dialogu se vytvoreni odlisuje od zadane velikosti kontejneru O KOUSEK
            size.width += 15;
            this.setSize(size);

            this.dialogPanel = new DialogPanel();
            this.dialogPanel.setLayout(null);   //panel pro zobrazeni zony nebude mit zadny layout
            this.dialogPanel.setSize(this.listMyBase.dataPlacement.getDimension());

            // Passing true leaves MyButtonURL elements out of this dialog.
            this.listMyBase.addMyBasesToPanel(this.dialogPanel, true);
            this.add(this.dialogPanel);
        } else {
            // Two rows: the error label on top and the exit button, added after the branch, below
            // it.
            this.setLayout(new GridLayout(2, 1));
            Dimension size = new Dimension(600, 150);
            this.setSize(size);
            Label l = new Label(this.listMyBase.errString);
            add(l);
        }
        this.buttonCancel = new JButton("       Odejít       ");
        buttonCancel.setMinimumSize(new Dimension(100, 28));
        this.add(this.buttonCancel);
        this.buttonCancel.addActionListener(this);
        this.addWindowListener(this);
    }

    /*Konstruktor dialogu: V parametru je predan uz vytvoreny panel, ktery chceme zobrazit*/
    public DialogPack(Frame vlastnik, VisXPort vis, String titulek, Panel panel, Dimension size) 
    {
        super(vlastnik, titulek, true);
        this.visXPort = vis;
        this.listMyBase = new ListMyBase(visXPort);

        this.setLayout(new BorderLayout());
        // The caller's Dimension object itself is enlarged here, not a copy.
        size.height += 70;  //skutecne velikost dialogu se vytvoreni odlisuje od zadane velikosti kontejneru O KOUSEK
        size.width += 15;
        this.setSize(size);

        this.add(panel, BorderLayout.CENTER);

        this.buttonCancel = new JButton("Zavřít dialog");
        this.buttonCancel.setSize(new Dimension(50, 28));
        this.add(this.buttonCancel, BorderLayout.SOUTH);
        this.buttonCancel.addActionListener(this);
        this.addWindowListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent ae) 
    {
        this.dispose();
    }

    @Override
    public void windowActivated(WindowEvent wevt) 
    {
    }

    @Override
    public void windowClosed(WindowEvent wevt) 
    {
        // After removal the shared list no longer walks this dialog's elements.
        this.visXPort.listArrayMyBase.removeList(this.listMyBase);
    }

    @Override
    public void windowClosing(WindowEvent wevt) 
    {
        this.dispose();
    }

    @Override
    public void windowDeactivated(WindowEvent wevt) 
    {
    }

    @Override
    public void windowDeiconified(WindowEvent wevt) 
    {
    }

    @Override
    public void windowIconified(WindowEvent wevt) 
    {
    }

    @Override
    public void windowOpened(WindowEvent wevt) 
    {
        this.visXPort.listArrayMyBase.addList(this.listMyBase);
    }
}
