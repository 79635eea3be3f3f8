public class ElementEPNP 
{
    DataMemPointer pointer = new DataMemPointer();
    int epnptypelen = 8;            //pro priklad udaje 8,16,32
    int epnpbitmask = 0xFFFFFFFF;   //pri vyuzivani bitu nastaven na 0x01-0x80
    DataMem.DIRECTION direction = DataMem.DIRECTION.ReadData;
    DataMem parentDataMem;
    int index = -1;             //poradi zpracovani promene v pameti dat
    int dataBIN;
    boolean valid = false;      //udava validitu

    /*Limity indexu pro adresovani */
    public final static int BIT_INDEX_MIN = 0;
    public final static int BIT_INDEX_MAX = 319;
    public final static int M_INDEX_OFFSET = 64;    //M bity se indexuji od 64 => M0=64
    public final static int M_INDEX_MIN = 0;
    public final static int M_INDEX_MAX = 127;
    public final static int D_INDEX_MIN = 0;
    public final static int D_INDEX_MAX = 63;

    /* Nastaveni parentDataMem, coz je promena, kterou predpokladam 
     * jako vzdy nastavenou, a proto tvori soucast konstruktoru objektu*/
    public ElementEPNP(DataMem parent) 
    {   //konstruktor objektu
        this.dataBIN = 0;
        this.parentDataMem = parent;
    } // konec konstruktoru objektu

    /*vrati poradi nejnizsiho nastaveneho bitu v masce, pri zadnem nastavenem bitu 0*/
    byte Radix_2(int bitmask) 
    {
        byte index = 0;
        for (index = 0; index < 8; index++) 
        {
            if ((bitmask & 1) != 0) 
            {
                return index;
            }
            bitmask >>= 1;
        }
        return 0;
    }
    
    enum EPNPPART 
    {
        epnpAll,    //cela retezec vcetne dat
        epnpPLC,    //pouze navestveni pri virtualnim portu
        epnpDotaz,  //dotaz na objekt (bez OK a dat)
        epnpData    //pouze data predavana asociovanemu ovladacici, bez nastaveni a potvrzeni
    };
    /**
     * An undefined address (memaddr -1) gives "". The "@" prefix with two hex digits is used only
     * when plc is not -1.
     */
    String GetEPNP(EPNPPART part) 
    {
        if (this.pointer == null) 
        {
            return "";
        }
        String cs_plc = "", cs_cmd = "", cs_data = "";
        if (this.pointer.plc != -1) 
        {
            cs_plc = String.format("@%02X", this.pointer.plc);
        }

        if (this.pointer.memaddr == -1) 
        { //pokud adresa neni definovana, vrati prazdny retezec
            return "";
        }

        int index;   //dočasný pomocný index
        
        switch (this.epnptypelen) 
        {
            case -1://BIT
                //tato soucast slouci bouzi bit, specialni i M bity
                if ((this.pointer.memaddr >= 512) && (this.pointer.memaddr <= 551))
                {
                    int bitaddr = ((this.pointer.memaddr - 512) * 8) + this.Radix_2(this.epnpbitmask);
                    //tato cast osetruj rozsahy M bitu, je zde nutne rozlisit M a 'bouzi' bity
                    if ((bitaddr >= (M_INDEX_MIN + M_INDEX_OFFSET)) && (bitaddr <= (M_INDEX_MAX + M_INDEX_OFFSET))) 
                    {
                        index = (bitaddr - M_INDEX_OFFSET);
                        if (this.direction == DataMem.DIRECTION.ReadData) 
                        {
                            cs_cmd = String.format("1801%02X", index);
                        } 
                        else 
                        {
                            cs_cmd = String.format("1901%02X", index);
                        }
                        cs_plc = "";    //pri pristupu k m znacky zrusim adresovani PLC
                    } 
                    else 
                    { //pri specifickem rozsahu adresy vyuziva tento kod
                        // Other bit addresses are sent as four hex digits, e.g. bit 5 reads as
                        // "500005".
                        index = bitaddr;
                        assert ((index >= BIT_INDEX_MIN) && (index <= BIT_INDEX_MAX));

                        if (this.direction == DataMem.DIRECTION.ReadData) 
                        {
                            cs_cmd = String.format("50%04X", index);
                        } 
                        else 
                        {
                            cs_cmd = String.format("51%04X", index);
                        }
                    }
                } 
                else 
                {
                    // Outside 512..551 the byte address and the mask are sent unchanged, two hex
                    // digits each: memaddr 0x10 with mask 0x04 reads as "2A1004".
                    if (this.direction == DataMem.DIRECTION.ReadData) 
                    {
                        cs_cmd = String.format("2A%02X%02X", this.pointer.memaddr, this.epnpbitmask);
                    } 
                    else 
                    {
                        cs_cmd = String.format("2B%02X%02X", this.pointer.memaddr, this.epnpbitmask);
                    }
                }
                break;

            case 8: //cteni / zapis do prvku typu char
                if (this.direction == DataMem.DIRECTION.ReadData) 
                {
                    cs_cmd = String.format("40%04X", this.pointer.memaddr);
                } 
                else 
                {
                    cs_cmd = String.format("41%04X", this.pointer.memaddr);
                }
                break;

            case 16: //cteni / zapis do prvku typu integer
                // Even addresses 192..255 map to indexes 32..63 as (memaddr-128)/2, e.g. 200 gives
                // 36 and a read "160124".
                if ((this.pointer.memaddr >= 192) && (this.pointer.memaddr <= 255)) 
                {
                    assert (this.epnptypelen == 16);
                    assert ((this.pointer.memaddr % 2) == 0);   //kontrola, ze modulo 2 je 0 tj cislo je sude
                    index = (this.pointer.memaddr - 128) / 2;
                    if (this.direction == DataMem.DIRECTION.ReadData) 
                    {
                        cs_cmd = String.format("1601%02X", index);
                    } 
                    else 
                    {
                        cs_cmd = String.format("1701%02X", index);
                    }
                    cs_plc = "";    //pri pristupu k D registru zrusim adresovani PLC
                } 
                else 
                {
                    if (this.direction == DataMem.DIRECTION.ReadData) 
                    {
                        cs_cmd = String.format("44%04X", this.pointer.memaddr);
                    } 
                    else 
                    {
                        cs_cmd = String.format("45%04X", this.pointer.memaddr);
                    }
                }
                break;

            case 32: //cteni / zapis do prvku typu double word (long)
                // Addresses 1536..2556 that are divisible by 4 map to indexes 0..255 as
                // (memaddr-1536)/4, e.g. 1544 gives 2 and a read "1A0102".
                if ((this.pointer.memaddr >= 1536) && (this.pointer.memaddr <= 2556)) 
                {
                    assert (this.epnptypelen == 32);
                    assert ((this.pointer.memaddr % 4) == 0);   //kontrola, ze modulo 4 je 0 tj cislo je delitelne 4
                    index = (this.pointer.memaddr - 1536) / 4;
                    if (this.direction == DataMem.DIRECTION.ReadData) 
                    {
                        cs_cmd = String.format("1A01%02X", index);
                    } 
                    else 
                    {
                        cs_cmd = String.format("1B01%02X", index);
                    }
                    cs_plc = "";    //pri pristupu k D registru zrusim adresovani PLC
                } 
                else 
                {
                    if (this.direction == DataMem.DIRECTION.ReadData) 
                    {
                        cs_cmd = String.format("48%04X", this.pointer.memaddr);
                    } 
                    else 
                    {
                        cs_cmd = String.format("49%04X", this.pointer.memaddr);
                    }
                }
                break;

            default:
                // With assertions off, an unknown width leaves the command empty and the frame is
                // built without it.
                assert (false);     //toto by se nemelo nikdy stat !!
        }

        //zde se priradi data k epnp, pokud se jedna o zapis do objektu
        if (this.direction == DataMem.DIRECTION.WriteData) 
        {
            String textval = TransformIntToTextHex(dataBIN);
            int pocetbytu = textval.length() / 2; //udava kolik bytu prastavuje cislo
            int pocetbitu = this.epnptypelen;
            if (pocetbitu == -1) 
            {
                pocetbitu = 8;
            }
            if ((pocetbytu * 8) > pocetbitu) 
            {	// ! chyba -> Uz neni dostatecne velky typ objektu do ktereho se ma zapisovat
                System.out.println("INTERNI CHYBA: Zapisovane cislo uz se do pozadovaneho typu nevejde");
                return "";
            }
            cs_data = textval;
        }
        String epnp;
        // epnpAll joins the PLC prefix, '*', the command and the data, e.g. "@01*400010" for an
        // 8-bit read at 0x10 on PLC 1.
        switch (part) 
        {
            case epnpAll:
                epnp = cs_plc + "*" + cs_cmd + cs_data;
                break;
            case epnpPLC:
                epnp = cs_plc;
                break;
            case epnpDotaz:
                epnp = cs_cmd;
                break;
            case epnpData:
                epnp = cs_data;
                break;
            default:
                epnp = "chybakodu";
        }
        return epnp;
    }
    
    /*Nastaveni validity, pokud zpracovavaci tridy zpresni, ze objekt je platny*/
    public void setValid(String answerEPNP) 
    {
        if (this.direction == DataMem.DIRECTION.ReadData) 
        {   //pokud se jedna o nektery z cetenych prvku
            String stringData = this.getDataFromAnswer(answerEPNP);
            this.dataBIN = this.TransformTextHexToInt(stringData);
            this.valid = true;
        } 
        else 
        {
            this.valid = true;
        }
        this.parentDataMem.ProcessData(this.index, this.dataBIN, this.valid, this.GetEPNP(EPNPPART.epnpAll));
    }

    /*Stejne jako predchozi, ma nastavit validitu a priradit _pokud_ neposila v odpovedi se spravnymi znaky datovou cast
     * zpusobem, ze na miste datove casti je znak FF nebo FE, kde jednotlive hodnoty prestavuji:
     FF - uz neni komunikace s PLC (timeout s PLC)
     FE - odpoved s PLC nasmerovana, ale chybne -> asi spatne poslany pozadavek*/
    public void setUnvalid(String answerEPNP, boolean errorSUM) 
    {
        if (answerEPNP != null) 
        {
            String stringError = this.getDataFromAnswer(answerEPNP);
            this.dataBIN = this.TransformTextHexToInt(stringError);
        } 
        else 
        {
            if (errorSUM) 
            {	// pokud byl prijat rameczec znovu kodovany
                this.dataBIN = 0xFE;
            } 
            else 
            {                // pokud nebyl prijat zadny ramecek - komunikace se utrhla
                this.dataBIN = 0xFF;
            }
        }
        this.valid = false;
        this.parentDataMem.ProcessData(this.index, this.dataBIN, this.valid, this.GetEPNP(EPNPPART.epnpAll));
    }

    /* NEKONZISTANCE: ve 2pozadavku/odpoved se ve vymenne casti rozesila rozdilne data
     * Dotaz vypada zpravidla takto '*????[scope][index]*'
     * Odpoved zpravidla takto '[scope][index] DATA MEM'!!!*/
    private String getDataFromAnswer(String answerEPNP) 
    {
        String epnp = GetEPNP(EPNPPART.epnpDotaz);
        answerEPNP = answerEPNP.substring(answerEPNP.indexOf(epnp) + epnp.length());
        return answerEPNP;
    }

    //plati pro horni pripad
    public int TransformTextHexToInt(String data) 
    {
        int bin = 0;
        if (data.isEmpty()) 
        {
            return bin;
        }

        bin = (int) Long.parseLong(data, 16);
        return bin;
    }

    //plati pro dolni pripad
    public String TransformIntToTextHex(int bin) 
    {
        int pocetbitu = this.epnptypelen;
        if (pocetbitu == -1) 
        {
            pocetbitu = 8;   //umeleproto, ze bit je 0x00 nebo 0x01 => 8 bitu
        }
        int pocetbytu = pocetbitu / 8;

        String format = String.format("%d", pocetbytu * 2);
        format = "%0" + format + "X";

        return String.format(format, bin);
    }
}
