/*
 * Keeps lists of remembered values for order-dialog fields (accounts, user names, cross accounts,
 * cross clearing accounts and intents) and wraps each list in a DialogField that returns the list
 * and a column tag. The ArString lists are regular fields, while the DialogField wrappers are
 * transient, so initMemories must run before a memory getter returns anything but null. Each
 * wrapper's getValues returns the list field held in this object at call time, not a snapshot.
 */
package belvalio;

import feature.oats.dialog.DialogField;

import jutils.ArString;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

public class BobSettings 
{
  /**
   * Lists are created in initMemories only when null, so values already present are kept across
   * calls.
   */
  private ArString m_accountList;
  private ArString m_crossAccountList;
  private ArString m_userNameList;
  private ArString m_crossClearingAccountList;
  private ArString m_crossUserNameList;
  private ArString m_crossClearingIntentList;
  
  /**
   * Transient wrappers, null until initMemories builds them; only the cross clearing intent
   * wrapper is built on every call.
   */
  private transient DialogField m_accountMemory;
  private transient DialogField m_crossAccountMemory;
  private transient DialogField m_userNameMemory;
  private transient DialogField m_crossClearingAccountMemory;
  private transient DialogField m_crossUserNameMemory;
  private transient DialogField m_crossClearingIntentMemory;

  public BobSettings()
  {
  }
  
  public DialogField getAccountMemory()
  {
    return m_accountMemory;
  }
 

  public DialogField getCrossAccountMemory()
  {
    return m_crossAccountMemory;
  }
  
  public DialogField getUserNameMemory()
  {
    return m_userNameMemory;
  }
  
  public DialogField getCrossClearingAccountMemory()
  {
    return m_crossClearingAccountMemory;
  }
  
  public DialogField getCrossUserNameMemory()
  {
    return m_crossUserNameMemory;
  }
  
  public DialogField getCrossClearingIntentMemory()
  {
    return m_crossClearingIntentMemory;
  }
  
  /**
   * When AbstractContent.getStateFlags returns non-null, every null list is created and all six
   * wrappers are built. When it returns null, only the cross clearing intent list and wrapper are
   * set, and the other five getters keep what they held before, which is null on a first call.
   * Calling again rebuilds the wrappers but keeps the existing lists.
   */
  public void initMemories()
  {
    final int[] flags = AbstractContent.getStateFlags();
    
    if(flags != null)
    {
      if( m_accountList == null )
        m_accountList = new ArString();
    
      if( m_crossAccountList == null )
        m_crossAccountList = new ArString();
    
      if( m_userNameList == null )
        m_userNameList = new ArString();
    
      // These first three wrappers report TagConstants.DEFAULT; the cross account one is then
      // replaced further down.
      m_accountMemory = new DialogField() 
      {
        @Override
        public ArString getValues()
        {
          return m_accountList;
        }
    
        @Override
        public ColumnTag getTag()
        {
          return TagConstants.DEFAULT;
        }
      };
    
      m_crossAccountMemory = new DialogField() 
      {
        @Override
        public ArString getValues()
        {
          return m_crossAccountList;
        }
    
        @Override
        public ColumnTag getTag()
        {
          return TagConstants.DEFAULT;
        }
      };
      
      m_userNameMemory = new DialogField() 
      {
        @Override
        public ArString getValues()
        {
          return m_userNameList;
        }
    
        @Override
        public ColumnTag getTag()
        {
          return TagConstants.DEFAULT;
        }
      };
    
      if( m_crossClearingAccountList == null )
        m_crossClearingAccountList = new ArString();
    
      // Unlike the first three, this wrapper reports its own tag,
      // TagConstants.CROSS_CLEARING_ACCOUNT.
      m_crossClearingAccountMemory = new DialogField() 
      {
        @Override
        public ArString getValues()
        {
          return m_crossClearingAccountList;
        }
        
        @Override
        public ColumnTag getTag()
        {
          return TagConstants.CROSS_CLEARING_ACCOUNT;
        }
      };

      if( m_crossAccountList == null )
        m_crossAccountList = new ArString();

      // replaces the cross account memory created above with one using the cross account tag
      m_crossAccountMemory = new DialogField() 
      {
        @Override
        public ArString getValues()
        {
          return m_crossAccountList;
        }
        
        @Override
        public ColumnTag getTag()
        {
          return TagConstants.CROSS_ACCOUNT;
        }
      };
    
      if( m_crossUserNameList == null )
        m_crossUserNameList = new ArString();

      m_crossUserNameMemory = new DialogField() 
      {
        @Override
        public ArString getValues()
        {
          return m_crossUserNameList;
        }
        
        @Override
        public ColumnTag getTag()
        {
          return TagConstants.CROSS_USER_NAME;
        }
      };
        
      if( m_crossClearingIntentList == null )
        m_crossClearingIntentList = new ArString();
    }
    else if( m_crossClearingIntentList == null )
      m_crossClearingIntentList = new ArString();
      
    // Built on both paths, so getCrossClearingIntentMemory is non-null after any call to
    // initMemories.
    m_crossClearingIntentMemory = new DialogField() 
    {
      @Override
      public ArString getValues()
      {
        return m_crossClearingIntentList;
      }
      
      @Override
      public ColumnTag getTag()
      {
        return TagConstants.CROSS_CLEARING_INTENT;
      }
    };
  }
}
