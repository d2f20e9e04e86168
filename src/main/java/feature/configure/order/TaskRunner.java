package feature.configure.order;

import jalrotor.models.ResultCallback;

/**
 * TaskRunner executes a task passed in when run() is called.
 */
class TaskRunner implements Runnable 
{ final ResultCallback task ;
  final OrderDefaultPanel owner;

    TaskRunner( OrderDefaultPanel theOwner, 
        ResultCallback theTask) 
    {
        this.owner = theOwner;
        this.task = theTask;
    }
    
    /**
     * The task is always given null as its result.
     */
    public void run() 
    {   this.task.execute(null);
    }
}
