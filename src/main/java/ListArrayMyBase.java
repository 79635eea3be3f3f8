/*
 * Keeps the element lists of the open views and walks all their elements as one flat sequence, one
 * element per getNextPrvek call; resetPosition must be called to start a pass from the first list.
 */
import java.util.ArrayList;

public class ListArrayMyBase 
{
    ArrayList<ListMyBase> array = new ArrayList<ListMyBase>();
    int indexpole;
    int indexitem;

    public void addList(ListMyBase listMyBase) 
    {
        this.array.add(listMyBase);
    }

    public void removeList(ListMyBase listMyBase) 
    {
        for (int i = 0; i < this.array.size(); i++) 
        {
            // Matches by identity and removes only the first occurrence.
            if (this.array.get(i) == listMyBase) {
                this.array.remove(i);
                break;
            }
        }
    }

    public void removeAll() 
    {
        while (this.array.size() > 0) 
        {
            this.array.remove(0);
        }
    }

    public void resetPosition() 
    {
        this.indexpole = 0;
        this.indexitem = 0;
        VisXPort.PrintTM("ListArrayMyBase: pocet seznamu poli:" + this.array.size());
    }

    /**
     * When the current list is used up the cursor moves to the next list and recurses, skipping
     * empty lists: with lists of sizes 2, 0 and 1, calls return a0, a1, c0, then null.
     */
    public MyBase getNextPrvek() 
    {
        VisXPort.PrintTM("getNextPrvek: indexpole =" + this.indexpole + " indexitem = " + this.indexitem);
        MyBase item = null;
        if (this.indexpole < this.array.size()) 
        {
            if ((this.indexpole == 1) && (this.indexitem == 0)) {   //ladici bod
                this.indexpole = 1;
            }
            ListMyBase list = this.array.get(this.indexpole);   //pevnou dobu prvobni test size() > 0

            if (list != null) 
            {
                if (this.indexitem < list.poleprvku.length) 
                {
                    item = list.poleprvku[this.indexitem];
                    this.indexitem++;
                } 
                else 
                {
                    this.indexitem = 0;
                    this.indexpole++;
                    item = this.getNextPrvek();
                }
            }
        }
        return item;
    }

}
